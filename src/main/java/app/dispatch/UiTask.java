/*
 * Runs one of fourteen actions on a single target object, picked by a case number set at
 * construction. The actions include screen updates (a loading overlay, hiding or fading views,
 * dismissing a tooltip, reloading lists and updating a post-purchase impact counter), flushing
 * queued analytics events, reporting a settings-fetch error and logging a warning before finishing
 * a messaging service task. run() casts the target to the type its case expects, so a mismatched
 * pair throws ClassCastException.
 */
package app.dispatch;

import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import app.dispatch.ViewFadeRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.browse.BrowseFragment;
import app.checkout.EmbeddedCheckoutFragment;
import app.discover2.DiscoverFragment;
import app.main.MainOverlayView;
import app.ui.binding.PurchaseSuccessBinding;
import app.ui.binding.TickerViews;
import ui.contactus.ContactUsPopup;
import kotlin.jvm.internal.Intrinsics;

import appevents.EventQueue;
import com.facebook.appevents.FlushReason;

import bo.app.j6_2;

import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity;
import com.app.tgtg.model.remote.user.response.Impact;
import com.appboy.Appboy;

import java.text.NumberFormat;
import java.util.Objects;

import messaging.ServiceIntentTask;
import com.facebook.internal.FetchedAppSettingsManager;
import safety.CrashShield;
import app.settings.AppSettings2;

public final class UiTask implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    public final Object target;

    public UiTask(Object target, int i) {
        this.caseId = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.caseId;
        Object subject = this.target;
        // Fallback quantity of 0, used by case 7 when the view model holds no QUANTITY value.
        int defaultQuantity = 0;
        switch (id) {
            case 0:
                j6_2.a((j6_2) subject);
                return;
            case 1:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) subject;
                EmbeddedCheckoutFragment.Companion checkoutCompanion = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                embeddedCheckoutFragment.showLoadingOverlay();
                return;
            case 2:
                ContactUsPopup popup = (ContactUsPopup) subject;
                Intrinsics.checkNotNullParameter(popup, "this$0");
                // The confirm action is optional; with none set, the popup does nothing here.
                Runnable runnable = popup.onConfirm;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 3:
                ConstraintLayout it = (ConstraintLayout) subject;
                int itemCode = ItemViewActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(it, "$this_with");
                // GONE takes the layout out of measurement as well as hiding it, so surrounding
                // views reclaim its space.
                it.setVisibility(View.GONE);
                return;
            case 4:
                final View view = (View) subject;
                int overlayFlag = MainOverlayView.INITIAL_FLAG;
                // After a 3000 ms pause, the view fades to transparent while sliding 40 pixels up
                // over 400 ms, and ViewFadeRunnable with case 4 runs when the animation ends.
                view.animate().setDuration(400).alpha(0.0f).translationY(-40.0f).setStartDelay(3000).withEndAction(new ViewFadeRunnable(view, 4)).start();
                return;
            case 5:
                DiscoverFragment discoverFragment = (DiscoverFragment) subject;
                DiscoverFragment.Companion companion = DiscoverFragment.Companion;
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                // The tooltip may not exist, so a null popup is skipped.
                PopupWindow popupWindow = discoverFragment.tooltipPopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            case 6:
                BrowseFragment browseFragment = (BrowseFragment) subject;
                BrowseFragment.Companion companion2 = BrowseFragment.Companion;
                Intrinsics.checkNotNullParameter(browseFragment, "this$0");
                browseFragment.refreshCurrentPage();
                return;
            case 7:
                PostPurchaseImpactActivity impactActivity = (PostPurchaseImpactActivity) subject;
                int initialCount = PostPurchaseImpactActivity.INITIAL_MAGIC_BAG_COUNT;
                Intrinsics.checkNotNullParameter(impactActivity, "this$0");
                int magicBagCount = impactActivity.getViewModel().getUserImpact().getMagicBagCount();
                Integer quantity = (Integer) impactActivity.getViewModel().state.get("QUANTITY");
                // The total is the stored count plus this purchase's quantity: 12 saved bags and a
                // QUANTITY of 3 give 15, and with no QUANTITY entry the total stays 12.
                int total = magicBagCount + (quantity != null ? quantity.intValue() : defaultQuantity);
                TickerViews tickerViews = impactActivity.binding;
                // An unset binding makes the Kotlin helper throw, so the following throw is never
                // reached.
                if (tickerViews == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // NumberFormat.getInstance follows the default locale, so 1234 may appear as 1,234
                // or 1.234.
                tickerViews.tickerView.setText(NumberFormat.getInstance().format(Integer.valueOf(total)));
                AppSettings2 appSettings = AppSettings2.instance;
                Impact impact = appSettings.getImpact();
                // The new total is saved to settings, so the next read of the impact returns the
                // updated count.
                impact.setMagicBagCount(total);
                appSettings.saveImpact(impact);
                return;
            case 8:
                PurchaseSuccessActivity successActivity = (PurchaseSuccessActivity) subject;
                int resultCode = PurchaseSuccessActivity.DEFAULT_RESULT_CODE;
                Intrinsics.checkNotNullParameter(successActivity, "this$0");
                PurchaseSuccessBinding purchaseSuccessBinding = successActivity.binding;
                if (purchaseSuccessBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // beginDelayedTransition is called before the visibility changes so that the three
                // changes below animate together as one transition.
                TransitionManager.beginDelayedTransition(purchaseSuccessBinding.rootLayout);
                PurchaseSuccessBinding purchaseSuccessBinding2 = successActivity.binding;
                if (purchaseSuccessBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // INVISIBLE keeps the button's space in the layout, and the next step stops taps
                // on the hidden button.
                purchaseSuccessBinding2.secondaryButton.setVisibility(View.INVISIBLE);
                PurchaseSuccessBinding purchaseSuccessBinding3 = successActivity.binding;
                if (purchaseSuccessBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                purchaseSuccessBinding3.secondaryButton.setClickable(false);
                PurchaseSuccessBinding purchaseSuccessBinding4 = successActivity.binding;
                if (purchaseSuccessBinding4 != null) {
                    purchaseSuccessBinding4.btnPositive.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 9:
                OrderListActivity orderListActivity = (OrderListActivity) subject;
                int listCode = OrderListActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(orderListActivity, "this$0");
                // Reloads the page the view model currently points to instead of starting again
                // from the first page.
                orderListActivity.loadData(orderListActivity.getViewModel().pageIndex);
                return;
            case 10:
                Appboy.d((Appboy) subject);
                return;
            case 11:
                FlushReason reason = (FlushReason) subject;
                // If the crash guard has disabled EventQueue, no flush happens; otherwise any
                // failure goes to the guard instead of being thrown.
                if (!CrashShield.isDisabled(EventQueue.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(reason, "$reason");
                        EventQueue.flush(reason);
                        return;
                    } catch (Throwable error) {
                        CrashShield.handle(error, EventQueue.class);
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                FetchedAppSettingsManager.FetchedAppSettingsCallback callback = (FetchedAppSettingsManager.FetchedAppSettingsCallback) subject;
                FetchedAppSettingsManager resultHandler = FetchedAppSettingsManager.INSTANCE;
                // Only the error callback fires; no settings are delivered through this path.
                callback.onError();
                return;
            default:
                ServiceIntentTask.Task task = (ServiceIntentTask.Task) subject;
                Objects.requireNonNull(task);
                // The message is the fixed prefix, the intent's action and the suffix; for action
                // X it reads "Service took too long to process intent: X App may get closed."
                StringBuilder message = new StringBuilder("Service took too long to process intent: ");
                message.append(task.intent.getAction());
                message.append(" App may get closed.");
                Log.w("FirebaseMessaging", message.toString());
                // The task is ended only after the warning has been logged.
                task.finish();
                return;
        }
    }
}
