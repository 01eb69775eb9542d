/*
 * Holds the view binding for a screen with a single Lottie animation view.
 */
package screens;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A screen that shows one looping Lottie animation; CompositionCallback (kinds other than 0 and 1)
 * applies the loaded composition to binding.animationView and loops it from the middle.
 */
public abstract class AnimatedScreen {

    public final Views binding;

    protected AnimatedScreen(LottieAnimationView animationView) {
        // The binding is made once here and never replaced.
        this.binding = new Views(animationView);
    }

    public static final class Views {
        public final LottieAnimationView animationView;

        public Views(LottieAnimationView animationView) {
            this.animationView = animationView;
        }
    }
}
