/*
 * Animation-end consumer that only clears HowDoesItWorkActivity's animating flag and records the
 * step fixed at construction. It does none of the view preparation or layout-listener registration
 * that the step reveal consumers do.
 */
package app.authflow;

import android.animation.Animator;

import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import app.core.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ResetStepConsumer implements Consumer {
    public final HowDoesItWorkActivity activity;
    public final int step;

    public ResetStepConsumer(HowDoesItWorkActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }
    @Override
    public final void accept(Object obj) {
        HowDoesItWorkActivity activity = this.activity;
        int step = this.step;
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.setAnimating(false);
        activity.setStep(step);
    }
}
