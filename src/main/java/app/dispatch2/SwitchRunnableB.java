/*
 * Carries a target, a payload and an integer selector so that one Runnable type can stand in for
 * ten deferred actions, casting both objects to whatever the chosen case needs. The actions
 * include rethrowing a fragment strict-mode violation, animating an order sheet, removing a
 * carousel row, restarting an indexing timer, logging one app event, delivering a one-time result
 * and loading data for a task source. Cases wrapped in CrashShield do nothing when it reports
 * their class disabled, and they pass any throwable to it instead of letting it escape.
 */
package app.dispatch2;

import android.content.Context;
import android.util.Log;
import android.view.animation.TranslateAnimation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.strictmode.Violation;

import com.facebook.appevents.AppEvent;
import app.discover3.DiscoverAdapter;
import app.discover3.DiscoverCarouselView;
import app.discover3.DiscoverRowView;
import session.UserSession;
import kotlin.jvm.internal.Intrinsics;

import bo.app.u1_2;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.appboy.Appboy;

import shield.CrashShield;

import results.Result;
import results.Results;

import lists.ListCallbacks;
import lists.Tracker;

import providers.DelegateProvider;
import providers.ProviderState;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.auth.IndexingManager;

import data.DataSource;

import events.AppEvents;
import events.EventLogger;

import collections.CollectionHelpers;

import tasks.TaskSource;

// Runs one of several deferred actions, picked by selector
public final class SwitchRunnableB implements Runnable
{
	public final int selector;
	public final Object target;
	public final Object payload;
	
	@Override
	public final void run()
	{
		// Selectors 0 to 8 pick their own case; any other value, negative ones included, falls to
		// the data-loading default.
		switch (selector) {
			case 0:
				String str = (String) target;
				Violation violation = (Violation) payload;
				Intrinsics.checkNotNullParameter(violation, "$violation");
				// Logs first and then throws the violation itself, so it escapes run() to the
				// executing thread's uncaught-exception handling.
				Log.e("FragmentStrictMode", Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ", str), violation);
				throw violation;
			case 1: {
				OrderActivity this$0 = (OrderActivity) target;
				TranslateAnimation animation = (TranslateAnimation) payload;
				int i = OrderActivity.DEFAULT_CODE;
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				Intrinsics.checkNotNullParameter(animation, "$animation");
				((CoordinatorLayout) this$0.findViewCached(R.id.orderBottomSheet)).startAnimation(animation);
				return;
			}
			case 2:
				DiscoverAdapter adapter = (DiscoverAdapter) this.target;
				DiscoverRowView carousel = (DiscoverRowView) payload;
				Objects.requireNonNull(adapter);
				// indexOfBucket gives -1 when the carousel's bucket is already gone, so a repeated
				// removal for the same row changes nothing, not even the refresh time.
				int index = adapter.indexOfBucket(((DiscoverCarouselView) carousel).getBucket());
				if (index != -1) {
					// The row leaves the backing list before the removal is announced, so the
					// adapter's count already excludes it.
					adapter.buckets.remove(index);
					adapter.notifyItemRemoved(index);
					UserSession.SessionLock session = UserSession.lock;
					Objects.requireNonNull(UserSession.INSTANCE);
					UserSession.lastRefreshTime = 0L;
				}
				return;
			case 3:
				Appboy.z((Appboy) target, (u1_2) payload);
				return;
			case 4:
				Appboy.L((Appboy) target, (Context) payload);
				return;
			case 5:
				ListCallbacks.Callback callback = (ListCallbacks.Callback) target;
				Tracker this$0 = (Tracker) payload;
				int i = Tracker.version;
				Intrinsics.checkNotNullParameter(callback, "$callback");
				Intrinsics.checkNotNullParameter(this$0, "this$0");
				((ListCallbacks.Listener) callback).handle();
				return;
			case 6:
				IndexingManager this$02 = (IndexingManager) target;
				TimerTask indexingTask = (TimerTask) payload;
				IndexingManager.Companion companion = IndexingManager.Companion;
				if (!CrashShield.isDisabled(IndexingManager.class)) {
					try {
						Intrinsics.checkNotNullParameter(this$02, "this$0");
						Intrinsics.checkNotNullParameter(indexingTask, "$indexingTask");
						try {
							// Cancelling the old timer first keeps at most one indexing timer
							// running from this manager.
							Timer timer = this$02.timer;
							if (timer != null) {
								timer.cancel();
							}
							this$02.task = null;
							Timer timer1 = new Timer();
							// The task runs at once and then every 1000 ms; if scheduling throws,
							// for example because this TimerTask was scheduled or cancelled
							// before, the timer field is not updated and the error is only logged.
							timer1.scheduleAtFixedRate(indexingTask, 0L, 1000L);
							this$02.timer = timer1;
						} catch (Exception e2) {
							Log.e(IndexingManager.TAG, "Error scheduling indexing job", e2);
						}
					} catch (Throwable th) {
						CrashShield.handle(th, IndexingManager.class);
					}
				}
				return;
			case 7:
				String applicationId = (String) target;
				AppEvent event = (AppEvent) payload;
				AppEvents appEvents = AppEvents.INSTANCE;
				if (!CrashShield.isDisabled(AppEvents.class)) {
					try {
						Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
						Intrinsics.checkNotNullParameter(event, "$event");
						EventLogger eventLogger = EventLogger.INSTANCE;
						List appEvents2 = CollectionHelpers.toList(event);
						// The logger has its own CrashShield check, so its failures are reported
						// under EventLogger, and a disabled EventLogger skips logging even when
						// AppEvents is enabled.
						if (!CrashShield.isDisabled(EventLogger.class)) {
							try {
								eventLogger.log(EventLogger.EventType.CUSTOM_APP_EVENTS, applicationId, appEvents2);
							} catch (Throwable th) {
								CrashShield.handle(th, EventLogger.class);
							}
						}
					} catch (Throwable th) {
						CrashShield.handle(th, AppEvents.class);
					}
				}
				return;
			case 8:
				DelegateProvider result = (DelegateProvider) target;
				Result this$03 = (Result) payload;
				// The state check runs before the lock; inside it the listener is taken and
				// cleared and the result stored, and the listener is called after the block so it
				// runs without the monitor held.
				if (result.result != ProviderState.UNINITIALIZED) {
					throw new IllegalStateException("provide() can be called only once.");
				}
				Results.ResultListener resultListener;
				synchronized (result) {
					resultListener = result.listener;
					result.listener = null;
					result.result = this$03;
				}
				resultListener.onResult(this$03);
				return;
			default:
				DataSource this$04 = (DataSource) target;
				TaskSource taskSource = (TaskSource) payload;
				Objects.requireNonNull(this$04);
				// Because onSuccess sits inside the try, an exception from load() or from
				// onSuccess itself is passed to onError.
				try {
					taskSource.onSuccess(this$04.load());
				} catch (Exception e) {
					taskSource.onError(e);
				}
		}
	}
	
	/**
	 * Argument order is target, payload, selector.
	 */
	public SwitchRunnableB(final Object target, final Object payload, final int selector)
	{
		this.selector = selector;
		this.target = target;
		this.payload = payload;
	}
}
