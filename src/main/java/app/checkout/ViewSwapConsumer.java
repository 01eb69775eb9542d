/*
 * Swaps the visible checkout step view when an animation ends. It hides the current view, fades
 * the next one in over 200 ms while keeping the sheet expanded, and then has AnimationEndConsumer
 * record the target step.
 */
package app.checkout;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.auth2.AnimatorCallbacks;
import app.core.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ViewSwapConsumer implements Consumer {
    public final View curView;
    public final View nextView;
    public final EmbeddedCheckoutFragment fragment;
    public final int step;

    public ViewSwapConsumer(View view, View view2, EmbeddedCheckoutFragment embeddedCheckoutFragment, int targetStep) {
        this.curView = view;
        this.nextView = view2;
        this.fragment = embeddedCheckoutFragment;
        this.step = targetStep;
    }

    @Override // app.functions.Consumer
    public final void accept(Object obj) {
        View view = this.curView;
        View view2 = this.nextView;
        EmbeddedCheckoutFragment embeddedCheckoutFragment = this.fragment;
        int targetStep = this.step;
        Animator animator = (Animator) obj;
        EmbeddedCheckoutFragment.Factory factory = EmbeddedCheckoutFragment.Companion;
        Intrinsics.checkNotNullParameter(view, "$curView");
        Intrinsics.checkNotNullParameter(view2, "$nextView");
        Intrinsics.checkNotNullParameter(embeddedCheckoutFragment, "this$0");
        view.setVisibility(View.GONE);
        // Alpha is zeroed before the view becomes visible so it does not flash at full opacity
        // before the fade starts.
        view2.setAlpha(0.0f);
        view2.setVisibility(View.VISIBLE);
        BottomSheetBehavior<View> bottomSheetBehavior = embeddedCheckoutFragment.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            // Re-expands the sheet (state 3) so the new content shows at full height. This is
            // skipped if no behavior was found when the dialog was shown.
            bottomSheetBehavior.setState(3);
        }
        ViewPropertyAnimator duration = view2.animate().alpha(1.0f).setDuration(200L);
        AnimatorCallbacks animatorCallbacks = new AnimatorCallbacks();
        // the step is stored once the fade-in has finished
        animatorCallbacks.endCallback = new AnimationEndConsumer(embeddedCheckoutFragment, targetStep, 0);
        duration.setListener(animatorCallbacks).start();
    }
}
