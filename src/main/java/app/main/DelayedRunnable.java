/*
 * A code-dispatched Runnable: the action code chosen at construction picks one deferred job, and
 * the target is cast to the type that job needs. A code paired with the wrong target therefore
 * throws a ClassCastException. Codes 0 to 7 have their own cases; any other code runs the target
 * as a scheduler's pending task.
 */
package app.main;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel;
import com.braze.ui.contentcards.ContentCardsFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import app.discover3.DiscoverCardHolder;
import app.discover3.DiscoverCarouselView;

import events.ScheduledWorker;

import androidx.lifecycle.ViewModelKt;

import scheduling.TaskScheduler;

import app.postpurchase.share.ShareInstagramFeedCoroutine;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several delayed tasks, chosen by the action code.
public final class DelayedRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DelayedRunnable(Object target, int code) {
        this.action = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MainOverlayView overlay = (MainOverlayView) this.target;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.showEmptyState();
                break;
            case 1:
                ((View) this.target).setVisibility(View.GONE);
                break;
            case 2:
                DonationSuccessActivity donationActivity = (DonationSuccessActivity) this.target;
                int i2 = DonationSuccessActivity.NONE;
                Intrinsics.checkNotNullParameter(donationActivity, "this$0");
                ((LottieAnimationView) donationActivity.findCachedView(R.id.animation)).playAnimation();
                break;
            case 3:
                PurchaseSuccessActivity purchaseActivity = (PurchaseSuccessActivity) this.target;
                int i3 = PurchaseSuccessActivity.DEFAULT_RESULT_CODE;
                Intrinsics.checkNotNullParameter(purchaseActivity, "this$0");
                PurchaseSuccessViewModel viewModel = purchaseActivity.getViewModel();
                // Ensures shareTapEvent ends up TRUE, writing it only when it is null or FALSE, so
                // a value already TRUE is not set again.
                if (viewModel.shareTapEvent.getValue() == null) {
                    viewModel.shareTapEvent.setValue(Boolean.TRUE);
                } else {
                    Boolean value = (Boolean) viewModel.shareTapEvent.getValue();
                    Intrinsics.checkNotNull(value);
                    if (!value.booleanValue()) {
                        viewModel.shareTapEvent.setValue(Boolean.TRUE);
                    }
                }
                // errorEvent is set TRUE before the share coroutine starts.
                viewModel.errorEvent.setValue(Boolean.TRUE);
                // The share work runs on the IO dispatcher inside the view model's scope, so it is
                // cancelled when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ShareInstagramFeedCoroutine(viewModel, null));
                // Tracking is recorded right after the launch, without waiting for the coroutine
                // to finish.
                viewModel.trackShare("Instagram");
                break;
            case 4:
                DiscoverCarouselView.onBucketsChanged((DiscoverCarouselView) this.target);
                break;
            case 5:
                DiscoverCardHolder.runDelayed((DiscoverCardHolder) this.target);
                break;
            case 6:
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) ((ContentCardsFragment) this.target).requireView()).setRefreshing(false);
                break;
            case 7:
                ScheduledWorker worker = (ScheduledWorker) this.target;
                ScheduledWorker.Companion companion = ScheduledWorker.Companion;
                // Skipped entirely while the crash shield flags this class. A throwable from
                // execute goes to the handler instead of the caller.
                if (!CrashShieldHandler.isObjectCrashing(ScheduledWorker.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(worker, "this$0");
                        worker.execute();
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, ScheduledWorker.class);
                    }
                }
                break;
            default:
                // The default covers every code other than 0 to 7.
                TaskScheduler.PendingTask task = (TaskScheduler.PendingTask) this.target;
                TaskScheduler scheduler = TaskScheduler.INSTANCE;
                task.perform();
                break;
        }
    }
}
