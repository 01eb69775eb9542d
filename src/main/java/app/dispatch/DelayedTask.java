/*
 * Runs one of six deferred actions on a target object and one argument, chosen by a case number
 * fixed at construction, so one Runnable class can be posted for unrelated jobs. The constructor
 * only stores the three values. run() casts target and argument to the types its case expects, so
 * each case number must be paired with matching objects or run() throws ClassCastException. The
 * cases cover a bottom-sheet animation, a carousel card removal, two SDK event paths, finishing a
 * scheduled job and forwarding a messaging token to a completion source.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.view.animation.TranslateAnimation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.discover3.DiscoverRowView;
import app.discover3.HowDoesItWorkCard;
import app.ui.discover.DiscoverCarouselAdapter;
import kotlin.jvm.internal.Intrinsics;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import appevents.CarouselTouchListener;
import appevents.EventQueue;
import appevents.FlushPolicy;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.SessionEventsState;

import bo.app.b1_2;
import bo.app.u1_2;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.appboy.Appboy;
import com.appboy.events.IEventSubscriber;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.TimeUnit;

import safety.CrashShield;
import appevents.ScopeModule;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.core.Consumer;

public final class DelayedTask implements Runnable {
    // Selects which action run() performs.
    public final int caseId;
    /**
     * The object the selected action acts on; its runtime type depends on caseId.
     */
    public final Object target;
    /**
     * Second input to the action, such as an animation, adapter, event or completion source, typed
     * per case.
     */
    public final Object argument;

    /**
     * The case number comes last, after the two operands it applies to.
     */
    public DelayedTask(Object target, Object argument, int i) {
        this.caseId = i;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Fields are copied into locals once so every branch reads the same values.
        int id = this.caseId;
        Object argument = this.argument;
        Object target = this.target;
        // Any caseId other than 0 through 5 falls to the default branch.
        switch (id) {
            case 0:
                b1_2.a((IEventSubscriber) target, argument);
                return;
            case 1:
                OrderActivity orderActivity = (OrderActivity) target;
                TranslateAnimation animation = (TranslateAnimation) argument;
                int orderCode = OrderActivity.DEFAULT_CODE;
                // Both checks throw if the activity or animation is null, before any view is
                // touched.
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                Intrinsics.checkNotNullParameter(animation, "$animation");
                ((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).startAnimation(animation);
                // The height is read after the animation starts and is stored as the sheet's peek
                // height.
                orderActivity.sheetPeekHeight = ((CoordinatorLayout) orderActivity.findViewCached(R.id.orderBottomSheet)).getHeight();
                return;
            case 2:
                DiscoverRowView view = (DiscoverRowView) target;
                DiscoverCarouselAdapter adapter = (DiscoverCarouselAdapter) argument;
                Intrinsics.checkNotNullParameter(view, "$view");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // indexOf returns -1 when the card's bucket is not in the list, and then nothing
                // is removed.
                int indexOf = adapter.indexOf(((HowDoesItWorkCard) view).getBucket());
                if (indexOf != -1) {
                    // Removal from the backing list is followed by notifyItemRemoved at the same
                    // index, so the list view drops that single row instead of rebinding every
                    // row.
                    adapter.getItems().remove(indexOf);
                    adapter.notifyItemRemoved(indexOf);
                }
                // The listener is told TRUE even when no item was found to remove; a null listener
                // is skipped.
                Consumer<Boolean> consumer = adapter.removalListener;
                if (consumer != null) {
                    consumer.accept(Boolean.TRUE);
                    return;
                }
                return;
            case 3:
                Appboy.B((Appboy) target, (u1_2) argument);
                return;
            case 4:
                AccessTokenAppIdPair accessTokenAppIdPair = (AccessTokenAppIdPair) target;
                AppEvent appEvent = (AppEvent) argument;
                // When the crash guard has disabled EventQueue, the event is dropped without any
                // work.
                if (!CrashShield.isDisabled(EventQueue.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(accessTokenAppIdPair, "$accessTokenAppId");
                        Intrinsics.checkNotNullParameter(appEvent, "$appEvent");
                        ScopeModule scopeModule = EventQueue.collection;
                        // Locking on the shared collection keeps concurrent additions from racing
                        // on the same session state; an unknown app and token pair yields null,
                        // and the event is not stored.
                        synchronized (scopeModule) {
                            SessionEventsState sessionState = scopeModule.getSessionState(accessTokenAppIdPair);
                            if (sessionState != null) {
                                sessionState.addEvent(appEvent);
                            }
                        }
                        // In explicit-only mode, or while 100 or fewer events are held, one
                        // delayed flush is scheduled 15 seconds out; with 101 events in any other
                        // mode, the queue is flushed at once with reason EVENT_THRESHOLD.
                        if (CarouselTouchListener.companion.getFlushMode() == FlushPolicy.Mode.EXPLICIT_ONLY || EventQueue.collection.eventCount() <= 100) {
                            // Only one pending flush is kept; if one is already scheduled, nothing
                            // new is queued.
                            if (EventQueue.scheduledFlush == null) {
                                EventQueue.scheduledFlush = EventQueue.executor.schedule(EventQueue.flushTask, 15L, TimeUnit.SECONDS);
                                return;
                            }
                            return;
                        }
                        EventQueue.flush(FlushReason.EVENT_THRESHOLD);
                        return;
                    } catch (Throwable error) {
                        CrashShield.handle(error, EventQueue.class);
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                // Passing false tells the job scheduler the work is done and should not be
                // rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            default:
                // The token is fetched through the SDK's public getToken and handed to the waiting source.
                TaskCompletionSource source = (TaskCompletionSource) argument;
                ((FirebaseMessaging) target).getToken().addOnCompleteListener(task -> {
                    // On success the token becomes the source's result; on failure the task's
                    // exception is passed on, so waiters see one or the other.
                    if (task.isSuccessful()) {
                        source.setResult(task.getResult());
                    } else {
                        source.setException(task.getException());
                    }
                });
                return;
        }
    }
}
