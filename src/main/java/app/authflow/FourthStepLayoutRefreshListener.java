/*
 * Global layout listener registered by FourthStepRevealConsumer; on every layout pass it calls
 * HowDoesItWorkActivity.checkScrollPosition so the activity re-checks its scroll position after
 * the fourth step is shown.
 */
package app.authflow;

import android.view.ViewTreeObserver;

import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FourthStepLayoutRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HowDoesItWorkActivity activity;

    public FourthStepLayoutRefreshListener(HowDoesItWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        HowDoesItWorkActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.checkScrollPosition();
    }
}
