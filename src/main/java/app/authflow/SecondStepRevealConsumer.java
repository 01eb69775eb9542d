/*
 * Animator callback that finishes the second step of HowDoesItWorkActivity's walkthrough. It
 * prepares the second step's dotted animation, container and number views, clears the animating
 * flag, and stores the step fixed at construction. It then adds a MarkerLayoutListener of kind 0,
 * which only calls checkScrollPosition on later layout passes.
 */
package app.authflow;

import android.animation.Animator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;

import app.core.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class SecondStepRevealConsumer implements Consumer {
    public final HowDoesItWorkActivity activity;
    public final int step;

    public SecondStepRevealConsumer(HowDoesItWorkActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }
    @Override
    public final void accept(Object obj) {
        HowDoesItWorkActivity activity = this.activity;
        int step = this.step;
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each lookup is null-checked with its id name, so a view missing from the layout fails
        // immediately and the message names that view.
        LottieAnimationView dottedAnimation = (LottieAnimationView) activity.getCachedView(R.id.secondStepDottedAnimation);
        Intrinsics.checkNotNullExpressionValue(dottedAnimation, "secondStepDottedAnimation");
        LinearLayout stepView = (LinearLayout) activity.getCachedView(R.id.secondStepView);
        Intrinsics.checkNotNullExpressionValue(stepView, "secondStepView");
        TextView stepNumber = (TextView) activity.getCachedView(R.id.secondStepNumber);
        Intrinsics.checkNotNullExpressionValue(stepNumber, "secondStepNumber");
        // prepareStepViews takes the views in the same order as the other steps: dotted animation,
        // step container, step number.
        activity.prepareStepViews(dottedAnimation, stepView, stepNumber);
        activity.setAnimating(false);
        // After the step is stored, each call registers one more layout listener on the second
        // step's dotted animation.
        activity.setStep(step);
        ((LottieAnimationView)activity.getCachedView(R.id.secondStepDottedAnimation)).getViewTreeObserver().addOnGlobalLayoutListener(new MarkerLayoutListener(activity, 0));
    }
}
