/*
 * Observer for the androidx lifecycle library that answers each emitted value with one of eight
 * screen updates, picked by the type code given with the target at construction. onChanged casts
 * both target and the emitted value to the classes that code expects, so a mismatch throws
 * ClassCastException. Cases 1, 4, 5 and the default ignore a null value. The payment-method case
 * rebuilds its icon row from scratch on every emission.
 */
package app.observers;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.adyen.checkout.components.GenericComponentState;
import com.adyen.checkout.core.exception.ComponentException;
import com.adyen.checkout.qrcode.QRCodeComponent;
import com.app.tgtg.R;
import com.app.tgtg.activities.access.TermsAccessActivity;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity;
import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.model.remote.item.response.Item;
import com.app.tgtg.model.remote.payment.Icon;
import com.app.tgtg.model.remote.payment.PaymentIcons;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.bottomsheet.LoadingPopup;
import app.bottomsheet.PaymentOptionIconView;
import app.checkout.CheckoutFragment;
import app.checkout.EmbeddedCheckoutFragment;
import app.checkout.IconLayoutListener;
import app.checkout.MbWayAuthorizeAction;
import app.details.DetailsFragment;
import format.PriceFormatKt;
import app.itemview.animation.NearByFavoriteAction;
import modules.ItemViewBase;
import app.discover2.DiscoverFragment;
import app.navigation.NavigationEvent;
import app.extensions.ViewExtensions;
import app.ui.binding.BottomSheetViews;
import app.ui.binding.DiscoverViewBinding;
import app.ui.binding.DetailsBinding;
import app.ui.binding.ItemDetailViews;
import app.ui.binding.PaymentFragmentBinding;

public final class PaymentCompleteListener implements Observer
{
    /**
     * Selects the case in onChanged; values outside 0 to 6 use the order-list default.
     */
    public final int type;
    public final Object target;
    
    @Override
    public final void onChanged(final Object o) {
        switch (this.type) {
            case 0:
                // The emitted value must be a ComponentException; it goes to the QR error callback
                // together with the component.
                AdyenQrCallbacks.onError((QRCodeComponent)this.target, (ComponentException)o);
                return;
            case 1: {
                final TermsAccessActivity activity = (TermsAccessActivity)this.target;
                final NavigationEvent event = (NavigationEvent)o;
                if (event != null) {
                    final NavigationEvent startEvent = event;
                    // The transition override follows startActivity so that it applies to this
                    // launch.
                    activity.startActivity(startEvent.toIntent(activity));
                    activity.overridePendingTransition(R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left);
                    // clearStack also finishes this activity and those below it in the task with
                    // the same affinity, leaving the new screen on its own.
                    if (startEvent.clearStack) {
                        activity.finishAffinity();
                    }
                }
                return;
            }
            case 2: {
                final EmbeddedCheckoutFragment fragment = (EmbeddedCheckoutFragment)this.target;
                final Iterable iterable = (List)o;
                final BottomSheetViews binding = fragment.binding;
                // Clearing first makes each emission replace the icon row rather than add to it.
                binding.getLlPaymentMethods().removeAllViews();
                final BottomSheetViews visibleBinding = fragment.binding;
                visibleBinding.getLlPaymentMethods().setVisibility(View.VISIBLE);
                final HashSet iconResIds = new HashSet<>();
                if (iterable != null) {
                    for (final PaymentMethods methods : (Iterable<PaymentMethods>)iterable) {
                        // Fake-door methods get their own view built from a remote icon URL and
                        // are added before the grouped icons.
                        if (methods.getPaymentType() == PaymentType.FAKE_DOOR) {
                            final FragmentActivity activity = fragment.requireActivity();
                            final PaymentIcons icons = methods.getIcons();
                            String url;
                            ArrayList<Icon> smallIcons;
                            Icon icon;
                            // The URL is that of the first small icon; a missing icon set, an
                            // empty list or a null first entry leaves it null.
                            if (icons != null && (smallIcons = icons.getSmallIcons()) != null
                                    && !smallIcons.isEmpty() && (icon = smallIcons.get(0)) != null) {
                                url = icon.getUrl();
                            }
                            else {
                                url = null;
                            }
                            final PaymentOptionIconView iconView = new PaymentOptionIconView(activity, fragment, url);
                            final BottomSheetViews iconBinding = fragment.binding;
                            iconBinding.getLlPaymentMethods().addView(iconView);
                            continue;
                        }
                        final PaymentType paymentType = methods.getPaymentType();
                        // Other methods are reduced to their icon resource, and the HashSet drops
                        // duplicates: two methods sharing an icon show it once, in no fixed order.
                        iconResIds.add(paymentType.getIconResId());
                    }
                }
                for (final Integer integer : (HashSet<Integer>)iconResIds) {
                    final FragmentActivity activity = fragment.requireActivity();
                    final int intValue = integer;
                    final PaymentOptionIconView iconView = new PaymentOptionIconView(activity, intValue);
                    final BottomSheetViews iconBinding = fragment.binding;
                    iconBinding.getLlPaymentMethods().addView(iconView);
                }
                final BottomSheetViews countBinding = fragment.binding;
                // Example: two fake-door methods and two distinct icons make four children, more
                // than 3, so an IconLayoutListener is registered with the row, the fragment and
                // the icon set.
                if (countBinding.getLlPaymentMethods().getChildCount() > 3) {
                    final BottomSheetViews layoutBinding = fragment.binding;
                    final View paymentMethodsLayout = layoutBinding.getLlPaymentMethods();
                    paymentMethodsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new IconLayoutListener(paymentMethodsLayout, fragment, iconResIds));
                }
                return;
            }
            case 3: {
                final CheckoutFragment fragment = (CheckoutFragment)this.target;
                final GenericComponentState state = (GenericComponentState)o;
                // getView is null before the fragment's view exists and after it is destroyed; in
                // that case the state is dropped.
                if (fragment.getView() != null) {
                    final PaymentFragmentBinding binding = fragment.binding;
                    binding.btnPay.setEnabled(state.isValid());
                    // The header pairs the MBWAY payment type's title with the amount formatted by
                    // toPriceString.
                    fragment.setHeader(PaymentType.MBWAY.getTitleResId(), PriceFormatKt.toPriceString(fragment.getAmount(), 1));
                    fragment.updateTotals();
                    final PaymentFragmentBinding buttonBinding = fragment.binding;
                    final Button btnPay = buttonBinding.btnPay;
                    // Each emission installs a new click action bound to this state, so a click
                    // uses the state from the latest emission.
                    ViewExtensions.setClickListener(btnPay, new MbWayAuthorizeAction(fragment, state));
                }
                return;
            }
            case 4: {
                final ItemViewActivity activity = (ItemViewActivity)this.target;
                final List list = (List)o;
                // A null or empty list leaves the nearby-stores view as it was; this case never
                // hides it.
                if (list != null && !list.isEmpty()) {
                    final ItemDetailViews binding = activity.binding;
                    if (binding == null) {
                        // A null binding raises NullPointerException here instead of skipping the
                        // update.
                        throw null;
                    }
                    final View view = binding.nearByStoresView;
                    view.setVisibility(View.VISIBLE);
                    final ItemViewBase itemView = binding.nearByStoresView;
                    // The item is read from the view model at this moment; it does not arrive with
                    // the list.
                    final Object value = activity.getViewModel().item.getValue();
                    final Item item = (Item)value;
                    Objects.requireNonNull(itemView);
                    itemView.setItem(item);
                    binding.nearByStoresView.setData(list);
                    binding.nearByStoresView.setOnFavoriteClick(new NearByFavoriteAction(activity));
                }
                return;
            }
            case 5: {
                final DiscoverFragment fragment = (DiscoverFragment)this.target;
                final Boolean loading = (Boolean)o;
                // Only false acts, showing the content and hiding the error view; true and null
                // change nothing.
                if (loading != null && !loading) {
                    fragment.showContent();
                    final DiscoverViewBinding binding = fragment.binding;
                    ((GenericErrorView)binding.errorView).setVisibility(View.GONE);
                }
                return;
            }
            case 6: {
                final DetailsFragment fragment = (DetailsFragment)this.target;
                final String text = (String)o;
                final DetailsBinding binding = fragment.binding;
                // The emitted string replaces the text as is.
                binding.textView.setText(text);
                return;
            }
            default: {
                final OrderListActivity activity = (OrderListActivity)this.target;
                final Boolean loading = (Boolean)o;
                if (loading != null) {
                    // The popup shows only while the first page loads. pageIndex 0 with true shows
                    // it over the root view, while true on page 2 or any false dismisses it.
                    if (loading && activity.getViewModel().pageIndex == 0) {
                        final LoadingPopup popup = activity.getLoadingPopup();
                        final OrderListActivity.Views binding = activity.binding;
                        if (binding == null) {
                            throw null;
                        }
                        popup.show(binding.getRoot());
                    }
                    else {
                        activity.getLoadingPopup().dismissLoading();
                    }
                }
                return;
            }
        }
    }
    
    /**
     * Arguments come in the order target, type.
     */
    public PaymentCompleteListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }
}
