/*
 * Performs one of three actions after an animation finishes, chosen by the `which` code. It either
 * commits a checkout step on EmbeddedCheckoutFragment, animates the fifth step's views on
 * HowDoesItWorkActivity, or animates a LocationPickerView sheet's peek height. The argument to
 * accept is cast to Animator, but its value is not read.
 */
package app.checkout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.authflow.ActivityLayoutRefreshListener;
import app.core.Consumer;
import app.ui.callbacks.LocationPickerView;
import app.ui.callbacks.MultiAnimatorListener;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndConsumer implements Consumer {
    /**
     * Codes other than 0 and 1 all take the LocationPickerView branch.
     */
    public final int which;
    /**
     * Its runtime type must match the branch that `which` selects, or accept throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * A step number for codes 0 and 1, and a target peek height for the default branch.
     */
    public final int value;

    public AnimationEndConsumer(Object obj, int value, int type) {
        this.which = type;
        this.target = obj;
        this.value = value;
    }

    @Override // app.functions.Consumer
    public final void accept(Object obj) {
        switch (which) {
            case 0:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) target;
                int step = this.value;
                Animator animator = (Animator) obj;
                EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
                Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
                // The fragment's currentStep is set before the view model is told, so both hold
                // the same step. ViewSwapConsumer schedules this branch to run after its fade-in.
                embeddedCheckoutFragment.currentStep = step;
                embeddedCheckoutFragment.getViewModel().setStep(embeddedCheckoutFragment.currentStep);
                return;
            case 1:
                HowDoesItWorkActivity howDoesItWorkActivity = (HowDoesItWorkActivity) target;
                int nextStep = this.value;
                Animator animator2 = (Animator) obj;
                int defaultStep = HowDoesItWorkActivity.DEFAULT_STEP;
                Intrinsics.checkNotNullParameter(howDoesItWorkActivity, "this$0");
                LottieAnimationView lottieAnimationView = (LottieAnimationView) howDoesItWorkActivity.findCachedView(R.id.fifthStepDottedAnimation);
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "fifthStepDottedAnimation");
                LinearLayout linearLayout = (LinearLayout) howDoesItWorkActivity.findCachedView(R.id.fifthStepView);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "fifthStepView");
                TextView textView = (TextView) howDoesItWorkActivity.findCachedView(R.id.fifthStepNumber);
                Intrinsics.checkNotNullExpressionValue(textView, "fifthStepNumber");
                // The fifth step's three views are checked non-null and animated together. Only
                // then is the animating flag cleared and the step stored, and a global layout
                // listener is added to the dotted animation view.
                howDoesItWorkActivity.animateStep(lottieAnimationView, linearLayout, textView);
                howDoesItWorkActivity.setAnimating(false);
                howDoesItWorkActivity.setStep(nextStep);
                ((LottieAnimationView) howDoesItWorkActivity.findCachedView(R.id.fifthStepDottedAnimation)).getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutRefreshListener(howDoesItWorkActivity));
                return;
            default:
                final LocationPickerView locationPickerView = (LocationPickerView) target;
                final int targetHeight = this.value;
                Animator animator3 = (Animator) obj;
                Intrinsics.checkNotNullParameter(locationPickerView, "this$0");
                final BottomSheetBehavior sheetBehavior = locationPickerView.getSheetBehavior();
                Intrinsics.checkNotNull(sheetBehavior);
                // The behavior must be non-null. The animator runs from the current peek height to
                // the target over 200 ms, so 120 to 400 produces ints rising from 120 to 400, each
                // passed to the listener built with code 0.
                ValueAnimator ofInt = ValueAnimator.ofInt(sheetBehavior.getPeekHeight(), targetHeight);
                ofInt.addUpdateListener(new MultiAnimatorListener(locationPickerView, 0));
                ofInt.setDuration(200L).start();
                return;
        }
    }
}
