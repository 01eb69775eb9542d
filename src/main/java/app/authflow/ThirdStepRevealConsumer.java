/*
 * Animator callback that finishes the third step of HowDoesItWorkActivity's walkthrough. It
 * prepares the third step's dotted animation, container and number views, clears the animating
 * flag, and stores the step fixed at construction. It then adds a ThirdStepLayoutRefreshListener
 * so later layout passes re-check the scroll position.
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

public final class ThirdStepRevealConsumer implements Consumer {
    public final HowDoesItWorkActivity activity;
    public final int step;

    public ThirdStepRevealConsumer(HowDoesItWorkActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }
    @Override
    public final void accept(Object obj) {
        HowDoesItWorkActivity activity = this.activity;
        int step = this.step;
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each view is looked up by its third-step id and null-checked with that name before use,
        // so a layout without it fails here.
        LottieAnimationView dottedAnimation = (LottieAnimationView) activity.getCachedView(R.id.thirdStepDottedAnimation);
        Intrinsics.checkNotNullExpressionValue(dottedAnimation, "thirdStepDottedAnimation");
        LinearLayout stepView = (LinearLayout) activity.getCachedView(R.id.thirdStepView);
        Intrinsics.checkNotNullExpressionValue(stepView, "thirdStepView");
        TextView stepNumber = (TextView) activity.getCachedView(R.id.thirdStepNumber);
        Intrinsics.checkNotNullExpressionValue(stepNumber, "thirdStepNumber");
        // The three views are passed in the order dotted animation, step container, step number,
        // the same order the other steps use.
        activity.prepareStepViews(dottedAnimation, stepView, stepNumber);
        activity.setAnimating(false);
        // Recording the step comes before the layout listener is added, and every call adds
        // another listener to the dotted animation's tree observer.
        activity.setStep(step);
        ((LottieAnimationView)activity.getCachedView(R.id.thirdStepDottedAnimation)).getViewTreeObserver().addOnGlobalLayoutListener(new ThirdStepLayoutRefreshListener(activity));
    }
}
