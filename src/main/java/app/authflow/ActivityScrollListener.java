/*
 * Scroll-changed listener that calls HowDoesItWorkActivity.checkScrollPosition each time the
 * observed view tree scrolls; its only state is the activity reference passed in at construction.
 */
package app.authflow;

import android.view.ViewTreeObserver;

import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HowDoesItWorkActivity activity;

    public ActivityScrollListener(HowDoesItWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        HowDoesItWorkActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.checkScrollPosition();
    }
}
