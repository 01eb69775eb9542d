/*
 * Applies a freshly loaded Lottie composition to one of three owners, chosen by the integer kind
 * that is fixed at construction together with the target object. onResult casts target according
 * to kind, so the pair given to the constructor must match: 0 needs a LottieAnimationView, 1 an
 * OptInActivity, and any other value an AnimatedScreen.
 */
package app.animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.app.tgtg.R;
import com.app.tgtg.activities.optin.OptInActivity;

import screens.AnimatedScreen;

public final class CompositionCallback implements LottieListener<LottieComposition> {
    public final int kind;
    public final Object target;

    // kind selects the owner of the loaded composition: a bare view, the opt-in screen or an animated screen
    @Override
    public final void onResult(LottieComposition result) {
        switch (kind) {
            case 0: {
                LottieAnimationView view = (LottieAnimationView) target;
                LottieComposition composition = (LottieComposition) result;
                view.setComposition(composition);
                // Repeat count zero and progress zero leave the view showing its first frame, and
                // nothing here starts playback.
                view.setRepeatCount(0);
                view.setProgress(0.0F);
                return;
            }
            case 1: {
                OptInActivity activity = (OptInActivity) target;
                // Repeat count 1 plays the animation twice in total, and resumeAnimation continues
                // from the view's current progress instead of restarting.
                LottieComposition composition = (LottieComposition) result;
                ((LottieAnimationView) activity.findViewById(R.id.animation)).setComposition(composition);
                ((LottieAnimationView) activity.findViewById(R.id.animation)).setRepeatCount(1);
                ((LottieAnimationView) activity.findViewById(R.id.animation)).resumeAnimation();
                return;
            }
            default: {
                AnimatedScreen screen = (AnimatedScreen) target;
                // Repeat mode 1 restarts each cycle, count -1 loops forever, and playback begins
                // halfway through at progress 0.5.
                LottieComposition composition = (LottieComposition) result;
                ((LottieAnimationView) screen.binding.animationView).setComposition(composition);
                ((LottieAnimationView) screen.binding.animationView).setRepeatMode(1);
                ((LottieAnimationView) screen.binding.animationView).setRepeatCount(-1);
                ((LottieAnimationView) screen.binding.animationView).setProgress(0.5F);
                ((LottieAnimationView) screen.binding.animationView).playAnimation();
                return;
            }
        }
    }

    public CompositionCallback(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }
}
