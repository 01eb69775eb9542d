/*
 * Second stage of the dotted-line reveal: given the finished Animator, it fades the primary and
 * secondary views to full opacity while moving each up by 10 dp over 300 ms. Only the secondary
 * view's animation carries the caller's listener, so that listener signals the end of the
 * sequence. The primary view gets an AnimatorCallbacks whose end callback is the shared no-op
 * consumer.
 */
package app.authflow;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.auth2.AnimatorCallbacks;

import app.auth2.ViewUtilsKt;

import app.core.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryViewAnimationConsumer implements Consumer {

    public final View primaryView;
    public final View secondaryView;
    public final Animator.AnimatorListener animationListener;

    public PrimaryViewAnimationConsumer(View primaryView, View secondaryView,
                                        Animator.AnimatorListener animationListener) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.animationListener = animationListener;
    }

    @Override
    public final void accept(Object obj) {
        View $primaryView = this.primaryView;
        View $secondaryView = this.secondaryView;
        Animator.AnimatorListener $animationListener = this.animationListener;
        Animator it = (Animator) obj;
        Intrinsics.checkNotNullParameter($primaryView, "$primaryView");
        Intrinsics.checkNotNullParameter($secondaryView, "$secondaryView");
        Intrinsics.checkNotNullParameter($animationListener, "$animationListener");
        // translationYBy is relative, so each run moves the view a further 10 dp up; running this
        // consumer twice leaves both views 20 dp above where they started.
        ViewPropertyAnimator duration = $primaryView.animate().alpha(1.0f).translationYBy(-ViewUtilsKt.dpToPx(10)).setDuration(300);
        AnimatorCallbacks consumer = new AnimatorCallbacks();
        consumer.endCallback = NoOpAnimatorConsumer.instance;
        // Setting a listener on the view's ViewPropertyAnimator replaces any listener left there
        // by an earlier animation of the same view.
        duration.setListener(consumer);
        $secondaryView.animate().alpha(1.0f).translationYBy(-ViewUtilsKt.dpToPx(10)).setDuration(300).setListener($animationListener);
    }
}
