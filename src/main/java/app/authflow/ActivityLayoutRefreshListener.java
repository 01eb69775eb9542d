/*
 * Global layout listener that calls HowDoesItWorkActivity.checkScrollPosition on every layout pass
 * of the view tree it is registered on, so the activity re-checks its scroll position whenever
 * views move or resize.
 */
package app.authflow;

import android.view.ViewTreeObserver;

import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLayoutRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HowDoesItWorkActivity activity;

    public ActivityLayoutRefreshListener(HowDoesItWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        HowDoesItWorkActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.checkScrollPosition();
    }
}
