/*
 * Single Consumer that runs one of many unrelated callback actions on the object captured at
 * construction, with kind choosing the action. The argument to accept is read per kind as an
 * Animator, a MapQuery, a View or an Editable. Kinds 0 to 10 each cast object to one specific
 * screen or widget type. Every other kind treats object as a Kotlin Function1 and forwards the
 * Editable to it. If kind does not match the real types of object or obj, the first cast fails
 * with a ClassCastException.
 */
package app.authflow;

import android.animation.Animator;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.orderview.CollectionLayoutListener;
import app.orderview.OrderActivityRunnable;
import app.orderview.OrderCloseHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.orderview.OrderRedeemer;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioActivity;

import app.order.card.CardFragment;
import app.order.card.RatingButtonClickListener;

import app.ui.callbacks.AnimationCancelAction;
import app.ui.callbacks.HideSheetClickHandler;
import app.ui.callbacks.LocationItemClickHandler;
import app.ui.callbacks.LocationPickerFragment;
import app.ui.callbacks.LocationPickerView;
import app.ui.callbacks.MultiClickListener;
import app.ui.callbacks.SearchActionConsumer;
import app.ui.callbacks.SearchTextHandler;
import app.ui.callbacks.SearchFocusListener;

import app.auth2.EditableTextWatcher;

import app.listeners.ClickListenerAdapter;

import app.extensions.ViewExtensions;

import app.helpers.ActivityHelper;

import app.ui.binding.GenericInputBinding;

import kotlin.jvm.functions.Function1;

import app.core.Consumer;

import app.map.MapQuery;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MultiActionConsumer implements Consumer {
    /**
     * The target of the action; its required type depends on kind, so the two must be chosen
     * together when the consumer is created.
     */
    public final Object object;
    public final int kind; // selects which action accept runs on object

    public MultiActionConsumer(Object object, int kind) {
        this.object = object;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            // Kind 0 finishes the walkthrough's first step: it prepares the first step's dotted
            // animation, container and number views, then calls showStep(1) instead of calling
            // setAnimating and setStep directly as the other step consumers do.
            case 0:
                HowDoesItWorkActivity activity = (HowDoesItWorkActivity) object;
                Animator animation = (Animator) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                LottieAnimationView dottedAnimation = (LottieAnimationView) activity.getCachedView(R.id.firstStepDottedAnimation);
                Intrinsics.checkNotNullExpressionValue(dottedAnimation, "firstStepDottedAnimation");
                LinearLayout stepView = (LinearLayout) activity.getCachedView(R.id.firstStepView);
                Intrinsics.checkNotNullExpressionValue(stepView, "firstStepView");
                TextView stepNumber = (TextView) activity.getCachedView(R.id.firstStepNumber);
                Intrinsics.checkNotNullExpressionValue(stepNumber, "firstStepNumber");
                activity.prepareStepViews(dottedAnimation, stepView, stepNumber);
                activity.showStep(1);
                break;

            // Kind 1 receives a MapQuery for the location picker fragment, sets up the map with
            // it, and then wires the picker's search field, list and buttons to their handlers.
            case 1:
                LocationPickerFragment fragment = (LocationPickerFragment) object;
                MapQuery cameraUpdateWrapper = (MapQuery) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(cameraUpdateWrapper, "cameraUpdateWrapper");
                LocationPickerView locationPickerView = fragment.view;
                // The fragment's view property is read twice and each read is checked, so an
                // unassigned view throws the uninitialized-property exception before any map setup
                // happens.
                if (locationPickerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                locationPickerView.setupMap(cameraUpdateWrapper);
                LocationPickerView view = fragment.view;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                // Text watchers are only attached once
                if (!view.watchersAdded) {
                    ((EditText) view.findCachedViewById(R.id.searchField)).addTextChangedListener(new EditableTextWatcher(new SearchTextHandler(view, 0)));
                    ((EditText) view.findCachedViewById(R.id.searchField)).addTextChangedListener(new EditableTextWatcher(new SearchActionConsumer(view, 0)));
                    // Setting the flag after both watchers are added stops later calls from
                    // stacking duplicate watchers that would each run per edit. The click,
                    // item-click and focus listeners below are set rather than added, so repeating
                    // them only replaces the earlier ones.
                    view.watchersAdded = true;
                }
                ((ImageView) view.findCachedViewById(R.id.btnHideBottomSheet)).setOnClickListener(new ClickListenerAdapter(new HideSheetClickHandler(view, 1)));
                ((ListView) view.findCachedViewById(R.id.locationList)).setOnItemClickListener(new LocationItemClickHandler(view));
                ((EditText) view.findCachedViewById(R.id.searchField)).setOnFocusChangeListener(new SearchFocusListener(view));
                ((Button) view.findCachedViewById(R.id.tvUseCurrentLocationBtn)).setOnClickListener(new ClickListenerAdapter(new AnimationCancelAction(view, 0)));
                ((ImageButton) view.findCachedViewById(R.id.ibClose)).setOnClickListener(new MultiClickListener(view, 0));
                break;

            // Kind 2 hides the distance picker box when the picker view's animation calls back;
            // GONE also removes the box from layout.
            case 2:
                LocationPickerView pickerView = (LocationPickerView) object;
                Animator animator = (Animator) obj;
                Intrinsics.checkNotNullParameter(pickerView, "this$0");
                ((LinearLayout) pickerView.findCachedViewById(R.id.distancePickerBox)).setVisibility(LinearLayout.GONE);
                break;

            // Kind 3 runs after the order animation: it routes the close icon to
            // OrderCloseHandler, hides the redeemer, fades in the collection-confirmed layout, and
            // schedules a delayed OrderActivityRunnable.
            case 3:
                OrderActivity orderActivity = (OrderActivity) object;
                Animator it = (Animator) obj;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                ImageView imageView = (ImageView) orderActivity.findViewCached(R.id.imClose);
                Intrinsics.checkNotNullExpressionValue(imageView, "imClose");
                ViewExtensions.setClickListener(imageView, new OrderCloseHandler(orderActivity));
                ((OrderRedeemer) orderActivity.findViewCached(R.id.orderRedeemer)).setVisibility(View.GONE);
                LinearLayout collectionConfirmedLayout = (LinearLayout) orderActivity.findViewCached(R.id.collectionConfirmedLayout);
                // Alpha is set to zero before the layout becomes visible, so the layout starts
                // transparent and reaches full opacity over 250 ms.
                collectionConfirmedLayout.setAlpha(0.0f);
                collectionConfirmedLayout.setVisibility(View.VISIBLE);
                collectionConfirmedLayout.animate().alpha(1.0f).setDuration(250L).start();
                collectionConfirmedLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CollectionLayoutListener(collectionConfirmedLayout, orderActivity, collectionConfirmedLayout));
                // 60000 * 3L is 180000 ms, so OrderActivityRunnable with kind 1 runs three minutes
                // later on the Handler bound to the calling thread's Looper.
                new Handler().postDelayed(new OrderActivityRunnable(orderActivity, 1), 60000 * 3L);
                break;

            // Kind 4 reveals a CardFragment's post-rating content: the helper text, each view in
            // postRatingViews, the post title and the negative button all fade to full alpha over
            // 500 ms.
            case 4:
                CardFragment cardFragment = (CardFragment) object;
                Animator ratingAnimator = (Animator) obj;
                Intrinsics.checkNotNullParameter(cardFragment, "this$0");
                TextView ratingHelperText = (TextView) cardFragment.findCachedViewById(R.id.ratingHelperText);
                // Only the helper text and the negative button are set to alpha 0 and made visible
                // first; the post views and the title fade from whatever alpha they already have.
                ratingHelperText.setAlpha(0.0f);
                ratingHelperText.setVisibility(View.VISIBLE);
                ratingHelperText.setText(ratingHelperText.getContext().getText(R.string.order_rating_overall_helptext_post_low_rating));
                // A ViewPropertyAnimator starts by itself on the next frame, so none of these
                // fades needs a start call.
                ratingHelperText.animate().alpha(1.0f).setDuration(500);
                for (View postView : cardFragment.postRatingViews) {
                    postView.animate().alpha(1.0f).setDuration(500L);
                }
                ((TextView) cardFragment.findCachedViewById(R.id.titlePost)).animate().alpha(1.0f).setDuration(500);
                Button btnNegative = (Button) cardFragment.findCachedViewById(R.id.btnNegative);
                btnNegative.setAlpha(0.0f);
                btnNegative.setVisibility(View.VISIBLE);
                ViewExtensions.setClickListener(btnNegative, new RatingButtonClickListener(btnNegative));
                btnNegative.animate().alpha(1.0f).setDuration(500L);
                break;

            // Kind 5 handles a click on the phone explanation screen: it drops the phone prompt
            // entry from the destinations, if the list exists, and then opens the remaining
            // destinations.
            case 5:
                PhoneExplanationActivity phoneActivity = (PhoneExplanationActivity) object;
                View phoneClickView = (View) obj;
                Intrinsics.checkNotNullParameter(phoneActivity, "this$0");
                ArrayList<String> destinations = phoneActivity.destinations;
                if (destinations != null) {
                    // ArrayList.remove(Object) removes only the first matching entry and changes
                    // nothing if no entry matches.
                    destinations.remove("PHONE_PROMPT");
                }
                phoneActivity.openDestinations(true);
                break;

            // Kind 6 reacts to a click on the payment detail screen by calling ActivityHelper.open
            // with that activity.
            case 6:
                PaymentDetailActivity paymentDetailActivity = (PaymentDetailActivity) object;
                View paymentClickView = (View) obj;
                Intrinsics.checkNotNullParameter(paymentDetailActivity, "this$0");
                ActivityHelper.open(paymentDetailActivity, "");
                break;

            // Kind 7 receives the voucher field's Editable and hides the tvError view; the text
            // itself is not read.
            case 7:
                AddVoucherActivity voucherActivity = (AddVoucherActivity) object;
                Editable voucherText = (Editable) obj;
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                View errorView = (TextView) voucherActivity.findCachedView(R.id.tvError);
                // checkNotNull throws a NullPointerException at this point if tvError is not
                // found.
                Intrinsics.checkNotNull(errorView);
                errorView.setVisibility(View.GONE);
                break;

            // Kind 8 forwards a click to the edit data screen's onActionClick.
            case 8:
                EditDataActivity editActivity = (EditDataActivity) object;
                View editClickView = (View) obj;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                editActivity.onActionClick();
                break;

            // Kind 9 receives an Editable and hides the binding's error text. The binding must
            // already be assigned, or the uninitialized-property exception is thrown.
            case 9:
                UnlockSelsaVioActivity unlockActivity = (UnlockSelsaVioActivity) object;
                Editable unlockText = (Editable) obj;
                Intrinsics.checkNotNullParameter(unlockActivity, "this$0");
                GenericInputBinding binding = unlockActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.errorText.setVisibility(View.GONE);
                break;

            // Kind 10 dismisses the captured popup window when a click arrives.
            case 10:
                PopupWindow popupWindow = (PopupWindow) object;
                View popupClickView = (View) obj;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                popupWindow.dismiss();
                break;

            // Any kind outside 0 to 10 expects object to be a Function1 and passes the Editable
            // straight to it, ignoring whatever it returns.
            default:
                Function1 tmp0 = (Function1) object;
                Editable editable = (Editable) obj;
                Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                tmp0.invoke(editable);
                break;
        }
    }
}
