/*
 * Animator callback that finishes the last step of HowDoesItWorkActivity's walkthrough. It
 * prepares the last step's dotted animation, the positive button and the read-more text, clears
 * the animating flag, and stores the step fixed at construction. It then adds a LayoutListener of
 * kind 0, so later layout passes re-run checkScrollPosition.
 */
package app.authflow;

import android.animation.Animator;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import app.core.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class LastStepRevealConsumer implements Consumer {
    public final HowDoesItWorkActivity activity;
    public final int step;

    public LastStepRevealConsumer(HowDoesItWorkActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }
    @Override
    public final void accept(Object obj) {
        HowDoesItWorkActivity activity = this.activity;
        int step = this.step;
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Unlike the earlier steps, the last step passes a button and a text view to
        // prepareStepViews instead of a step container and number.
        LottieAnimationView dottedAnimation = (LottieAnimationView) activity.getCachedView(R.id.lastStepDottedAnimation);
        Intrinsics.checkNotNullExpressionValue(dottedAnimation, "lastStepDottedAnimation");
        Button positiveButton = (Button) activity.getCachedView(R.id.btnPositive);
        Intrinsics.checkNotNullExpressionValue(positiveButton, "btnPositive");
        TextView readMoreText = (TextView) activity.getCachedView(R.id.readMoreText);
        Intrinsics.checkNotNullExpressionValue(readMoreText, "readMoreText");
        // The argument order matches the other steps: the dotted animation first, then the two
        // views that are revealed with it.
        activity.prepareStepViews(dottedAnimation, positiveButton, readMoreText);
        activity.setAnimating(false);
        // Every call to this consumer adds one more layout listener to the dotted animation's view
        // tree observer.
        activity.setStep(step);
        ((LottieAnimationView)activity.getCachedView(R.id.lastStepDottedAnimation)).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(activity, 0));
    }
}
