/*
 * Packs several small UI and background jobs into one Runnable class. The action code given at
 * construction picks the job, and the target object is cast to the type that job needs, so a
 * target paired with the wrong code fails with a ClassCastException when run. Codes 0 to 8 each
 * have their own case. Every other code falls through to the default, which writes a string queue
 * to shared preferences.
 */
package app.main;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dispatch.ViewFadeRunnable;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BucketBrowserActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity;
import com.app.tgtg.customview.MessageBarView;
import com.appboy.Appboy;
import com.braze.support.BrazeLogger;

import app.contactus.ContactUsPresenter;
import app.contactus.ContactUsView2;

import app.discover3.HowDoesItWorkCard;

import app.auth2.AnimatorCallbacks;

import app.orderview.ViewActionConsumer;

import storage.LocationPickerFragment;

import kotlin.jvm.internal.Intrinsics;

import webview.InAppWebViewClient;

// Runs one of several deferred tasks, chosen by the action code.
public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ActionRunnable(Object target, int code) {
        this.action = code;
        this.target = target;
    }

    @Override
    public final void run() {
        // Passed as the action code of the ViewFadeRunnable that runs after the message bar fades
        // out in case 6.
        int i = 11;
        switch (this.action) {
            case 0:
                MainPresenter presenter = (MainPresenter) this.target;
                // Throws if the target is null, as do the matching checks in the other cases.
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.navigator.refresh();
                break;
            case 1:
                OrderActivity orderActivity = (OrderActivity) this.target;
                int i2 = OrderActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                View tapToCollectView = (LinearLayout) orderActivity.findViewCached(R.id.tapToCollectView);
                // Alpha is zeroed before the view is made visible, so it does not appear at full
                // opacity before the 250 ms fade-in starts.
                tapToCollectView.setAlpha(0.0f);
                tapToCollectView.setVisibility(View.VISIBLE);
                tapToCollectView.animate().alpha(1.0f).setDuration(250L).start();
                ImageView dimView = (ImageView) orderActivity.findViewCached(R.id.dimView);
                // Fades the dim overlay out over 150 ms while the tap-to-collect view fades in.
                // The end callback then runs ViewActionConsumer with code 0 on the activity.
                ViewPropertyAnimator dimAnimator = dimView.animate().alpha(0.0f).setDuration(150L);
                AnimatorCallbacks callbacks = new AnimatorCallbacks();
                callbacks.endCallback = new ViewActionConsumer(orderActivity, 0);
                dimAnimator.setListener(callbacks).start();
                break;
            case 2:
                BucketBrowserActivity bucketBrowserActivity = (BucketBrowserActivity) this.target;
                int i3 = BucketBrowserActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(bucketBrowserActivity, "this$0");
                MessageBarView messageBarView = bucketBrowserActivity.messageBarView;
                // With no message bar, nothing happens.
                if (messageBarView != null) {
                    messageBarView.showAddedAnimation();
                    break;
                }
                break;
            case 3:
                HowDoesItWorkCard.runDelayed((HowDoesItWorkCard) this.target);
                break;
            case 4:
                SolbeNiaActivity solbeNiaActivity = (SolbeNiaActivity) this.target;
                int i4 = SolbeNiaActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(solbeNiaActivity, "this$0");
                solbeNiaActivity.getViewModel().reload();
                break;
            case 5:
                ContactUsView2 contactUsView = (ContactUsView2) this.target;
                int i5 = ContactUsView2.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(contactUsView, "this$0");
                ContactUsPresenter contactUsPresenter = contactUsView.presenter;
                // An unset presenter throws instead of being skipped.
                if (contactUsPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                contactUsPresenter.onDestroy();
                break;
            case 6:
                MessageBarView messageBar = (MessageBarView) this.target;
                int i6 = MessageBarView.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(messageBar, "this$0");
                // Waits 3000 ms, then over 200 ms fades the bar out and lifts it 20 px. When done,
                // it hands the bar to ViewFadeRunnable with code 11.
                ViewPropertyAnimator animator = messageBar.animate();
                animator.setDuration(200L);
                animator.alpha(0.0f);
                animator.translationY(-20.0f);
                animator.setStartDelay(3000L);
                animator.withEndAction(new ViewFadeRunnable(messageBar, i));
                animator.start();
                break;
            case 7:
                Appboy.runDelayed((Appboy) this.target);
                break;
            case 8:
                InAppWebViewClient webViewClient = (InAppWebViewClient) this.target;
                // compareAndSet flips the shared pageFinished flag from false to true and succeeds
                // only once. The listener's onPageFinished therefore runs at most once through
                // this path, and not at all if the flag is already set.
                if (webViewClient.listener != null && webViewClient.pageFinished.compareAndSet(false, true)) {
                    BrazeLogger.v(InAppWebViewClient.TAG, "Page may not have finished loading, but max wait time has expired. Calling onPageFinished on listener.");
                    webViewClient.listener.onPageFinished();
                }
                break;
            default:
                LocationPickerFragment locationPickerFragment = (LocationPickerFragment) this.target;
                // Holding the lock on the queue keeps its contents steady while it is iterated.
                synchronized (locationPickerFragment.queue) {
                    SharedPreferences.Editor editor = locationPickerFragment.preferences.edit();
                    String str = locationPickerFragment.queueName;
                    StringBuilder sb = new StringBuilder();
                    // Each item is followed by the separator, the last one included: a queue of a
                    // and b with separator "," is stored as "a,b,".
                    for (String str2 : locationPickerFragment.queue) {
                        sb.append(str2);
                        sb.append(locationPickerFragment.itemSeparator);
                    }
                    // commit writes synchronously on the calling thread.
                    editor.putString(str, sb.toString()).commit();
                    break;
                }
        }
    }
}
