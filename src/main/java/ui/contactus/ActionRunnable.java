/*
 * Runs one of ten UI or background actions, chosen by an integer code, each on a payload object of
 * a matching type. Codes 0 to 8 select a fixed branch and any other code reaches the default one.
 * Each branch casts payload to its own type, so pairing a code with the wrong object ends in a
 * ClassCastException. Being a Runnable, an instance can be posted to a handler or view and carry
 * its target with it. Most branches check that the payload is non-null before using it.
 */
package ui.contactus;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import app.checkout.CheckoutFragment;
import app.database.UserSession;
import app.discover2.DiscoverFragment;
import app.dispatch.DispatchCallback;
import app.main.MainOverlayView;
import app.drarefen.DrareFenView2;
import app.ui.binding.TickerViews;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.app.tgtg.R;
import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel;
import com.app.tgtg.customview.AlertBanner;
import com.app.tgtg.customview.BottomFadingScrollView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.settings.AppSettings2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

public final class ActionRunnable implements Runnable {
    /**
     * Branch selector: 0 to 8 pick a fixed action, and anything else falls to the default.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; its type must match the code, for example a ContactUsPopup
     * for 0 or a Context for 8.
     */
    public final Object payload;

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ContactUsPopup contactUsPopup = (ContactUsPopup) this.payload;
                Intrinsics.checkNotNullParameter(contactUsPopup, "this$0");
                // onConfirm may be null, in which case the popup action does nothing.
                Runnable runnable = contactUsPopup.onConfirm;
                if (runnable != null) {
                    runnable.run();
                }
                return;
            case 1:
                ItemViewActivity itemViewActivity = (ItemViewActivity) this.payload;
                Intrinsics.checkNotNullParameter(itemViewActivity, "this$0");
                // The fragment is found by tag; if the manager holds none with that tag, the
                // branch does nothing.
                CheckoutFragment checkoutFragment = (CheckoutFragment) itemViewActivity.getSupportFragmentManager().findFragmentByTag("EmbeddedPaymentFragment");
                if (checkoutFragment != null) {
                    checkoutFragment.update(true);
                    return;
                }
                return;
            case 2:
                MainOverlayView mainOverlayView = (MainOverlayView) this.payload;
                Intrinsics.checkNotNullParameter(mainOverlayView, "this$0");
                ((AlertBanner) mainOverlayView.findCachedView(R.id.alertBanner)).clearAnimation();
                AlertBanner alertBanner = (AlertBanner) mainOverlayView.findCachedView(R.id.alertBanner);
                Intrinsics.checkNotNullExpressionValue(alertBanner, "alertBanner");
                ArrayList<View> arrayList = new ArrayList<View>(Arrays.asList(alertBanner));
                // The tooltip flag is stored per user: for user id 42 the key read is
                // "42_voucherToolTipHasBeenSeen", and a missing key counts as false.
                String userId = UserSession.INSTANCE.getUser().getUserId();
                SharedPreferences sharedPreferences = AppSettings2.usersettings;
                if (sharedPreferences == null) {
                    // usersettings must be initialised before this branch runs; a null value ends
                    // in an UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                    throw null;
                }
                // While the tooltip is unseen, the popup box and triangle slide back with the
                // banner, so three views move instead of one.
                if (!sharedPreferences.getBoolean(userId + "_voucherToolTipHasBeenSeen", false)) {
                    arrayList.add((BottomFadingScrollView) mainOverlayView.findCachedView(R.id.svPopupBox));
                    arrayList.add((ImageView) mainOverlayView.findCachedView(R.id.ivTriangle));
                }
                Iterator<View> it = arrayList.iterator();
                while (it.hasNext()) {
                    // Each view gets its own linear 400 ms animation to translationY 0; all of
                    // them start together and are not chained.
                    it.next().animate().translationY(0.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
                }
                AlertBanner alertBanner2 = (AlertBanner) mainOverlayView.findCachedView(R.id.alertBanner);
                Intrinsics.checkNotNullExpressionValue(alertBanner2, "alertBanner");
                ArrayList<View> arrayList2 = new ArrayList<View>(Arrays.asList(alertBanner2));
                // The same per-user flag is read again here, so both lists agree unless the
                // preference changes between the two reads.
                String userId2 = UserSession.INSTANCE.getUser().getUserId();
                SharedPreferences sharedPreferences2 = AppSettings2.usersettings;
                if (sharedPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("usersettings");
                    throw null;
                }
                if (!sharedPreferences2.getBoolean(userId2 + "_voucherToolTipHasBeenSeen", false)) {
                    // When the tooltip is unseen, the popup background fades in with the banner,
                    // and both reach alpha 1 after 400 ms.
                    arrayList2.add((ConstraintLayout) mainOverlayView.findCachedView(R.id.clPopupBackground));
                }
                for (View view : arrayList2) {
                    view.animate().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(400L).start();
                }
                ((TextView) mainOverlayView.findCachedView(R.id.tvBottomText)).setVisibility(View.GONE);
                ((ImageView) mainOverlayView.findCachedView(R.id.ivBottomIcon)).setVisibility(View.GONE);
                ((ImageView) mainOverlayView.findCachedView(R.id.ivTopIcon)).setVisibility(View.GONE);
                ((TextView) mainOverlayView.findCachedView(R.id.tvBottomTitle)).setVisibility(View.GONE);
                // After the four text and icon views are hidden, markPopupSeen is called on both
                // paths; the popup background, box and triangle are made visible only when
                // hasSeenPopup() returns false.
                AppSettings2 appSettings = AppSettings2.INSTANCE;
                if (appSettings.hasSeenPopup()) {
                    appSettings.markPopupSeen();
                    return;
                } else {
                    ((TextView) mainOverlayView.findCachedView(R.id.tvTopText)).setGravity(17);
                    ((ConstraintLayout) mainOverlayView.findCachedView(R.id.clPopupBackground)).setVisibility(View.VISIBLE);
                    ((BottomFadingScrollView) mainOverlayView.findCachedView(R.id.svPopupBox)).setVisibility(View.VISIBLE);
                    ((ImageView) mainOverlayView.findCachedView(R.id.ivTriangle)).setVisibility(View.VISIBLE);
                    ((BottomFadingScrollView) mainOverlayView.findCachedView(R.id.svPopupBox)).setAlpha(1.0f);
                    appSettings.markPopupSeen();
                    return;
                }
            case 3:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.payload;
                DiscoverFragment.Companion companion3 = DiscoverFragment.Companion;
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                discoverFragment.showPreferencesTooltip();
                return;
            case 4:
                OrderActivity orderActivity = (OrderActivity) this.payload;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                // bottomsheetBehavior is a late-initialised field; reading it before it is set
                // throws UninitializedPropertyAccessException.
                BottomSheetBehavior bottomSheetBehavior = orderActivity.bottomsheetBehavior;
                if (bottomSheetBehavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehavior");
                    throw null;
                }
                // Hideable is turned on before the state is set, and the field is checked again
                // for null before the second call.
                bottomSheetBehavior.setHideable(true);
                BottomSheetBehavior bottomSheetBehavior2 = orderActivity.bottomsheetBehavior;
                if (bottomSheetBehavior2 != null) {
                    bottomSheetBehavior2.setState(5);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehavior");
                    throw null;
                }
            case 5:
                DrareFenView2 drareFenView2 = (DrareFenView2) this.payload;
                drareFenView2.binding.subtitleText.setText(drareFenView2.context.getString(R.string.phone_promt_hint));
                // Focus goes to the email input before the keyboard is requested, so the soft
                // input is shown for that field; if the input method service is unavailable, the
                // keyboard step is skipped.
                drareFenView2.binding.emailInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) drareFenView2.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(drareFenView2.binding.emailInput, 1);
                    return;
                }
                return;
            case 6:
                PostPurchaseImpactActivity postPurchaseImpactActivity = (PostPurchaseImpactActivity) this.payload;
                Intrinsics.checkNotNullParameter(postPurchaseImpactActivity, "this$0");
                // binding must be set before this branch runs, otherwise an
                // UninitializedPropertyAccessException is thrown.
                TickerViews tickerViews = postPurchaseImpactActivity.binding;
                if (tickerViews == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LottieAnimationView lottieAnimationView = tickerViews.animationView;
                // The composition loads asynchronously, and the listener sets it on the animation
                // view only once loading succeeds.
                LottieCompositionFactory.fromAsset(postPurchaseImpactActivity, "impact_success_animation.json").addListener(lottieAnimationView::setComposition);
                return;
            case 7:
                PurchaseSuccessViewModel purchaseSuccessViewModel = (PurchaseSuccessViewModel) this.payload;
                Intrinsics.checkNotNullParameter(purchaseSuccessViewModel, "this$0");
                // postValue hands the value to the main thread, so this may run on any thread, and
                // observers see TRUE on a later main-thread pass.
                purchaseSuccessViewModel.dismissEvent.postValue(Boolean.TRUE);
                return;
            case 8:
                Context context = (Context) this.payload;
                Intrinsics.checkNotNullParameter(context, "$context");
                Toast.makeText(context, R.string.generic_error_servers_are_busy, 0).show();
                return;
            // Any code other than 0 to 8 lands here, for example 9 or -1, and the payload must
            // then be a WorkInitializer.
            default:
                WorkInitializer itemRefreshDispatcher = (WorkInitializer) this.payload;
                // Queues a DispatchCallback built with code 6 instead of running the refresh here.
                // (The initializer's guard is its own: its public ensureContextsScheduled queues the same work.)
                itemRefreshDispatcher.ensureContextsScheduled();
                return;
        }
    }

    /**
     * The payload comes first and the code second; for example, new ActionRunnable(context, 8)
     * shows the busy-servers toast.
     */
    public ActionRunnable(Object obj, int i) {
        this.action = i;
        this.payload = obj;
    }
}
