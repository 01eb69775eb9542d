/*
 * Takes a loaded Lottie composition, plays it once on the dotted-line view, and registers a
 * listener that hands the Animator to PrimaryViewAnimationConsumer so the primary and secondary
 * views are animated in afterwards. The four references are captured at construction and passed on
 * unchanged. The caller-supplied listener ends up on the secondary view's animation, which is how
 * the caller learns that the whole sequence is done.
 */
package app.authflow;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.auth2.AnimatorCallbacks;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import kotlin.jvm.internal.Intrinsics;

public final class DottedLineCompositionListener implements LottieListener<LottieComposition> {

    public final LottieAnimationView dottedLineView;
    public final View primaryView;
    public final View secondaryView;
    public final Animator.AnimatorListener animationListener;

    public DottedLineCompositionListener(LottieAnimationView dottedLineView,
                                         View primaryView, View secondaryView,
                                         Animator.AnimatorListener animationListener) {
        this.dottedLineView = dottedLineView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.animationListener = animationListener;
    }
    @Override
    public final void onResult(LottieComposition obj) {
        LottieAnimationView $dottedLineView = this.dottedLineView;
        View $primaryView = this.primaryView;
        View $secondaryView = this.secondaryView;
        Animator.AnimatorListener $animationListener = this.animationListener;
        LottieComposition composition = obj;
        Intrinsics.checkNotNullParameter($dottedLineView, "$dottedLineView");
        Intrinsics.checkNotNullParameter($primaryView, "$primaryView");
        Intrinsics.checkNotNullParameter($secondaryView, "$secondaryView");
        Intrinsics.checkNotNullParameter($animationListener, "$animationListener");

        $dottedLineView.setComposition(composition);
        // A repeat count of 0 plays the line a single time, so the listener added below has one
        // playback to react to.
        $dottedLineView.setRepeatCount(0);
        $dottedLineView.playAnimation();
        // The listener is attached after playAnimation has started the playback, and it passes the
        // same primary view, secondary view and listener on to the next animation stage.
        $dottedLineView.addAnimatorListener(new AnimatorCallbacks(null, new PrimaryViewAnimationConsumer($primaryView, $secondaryView, $animationListener)));
    }
}
