/*
 * Holds the already-found views of one onboarding page so callers reach them as fields. It only
 * stores what its constructor receives and looks nothing up. The root is kept private and read
 * through getRoot.
 */
package app.ui.binding;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of one onboarding page (onboarding_view): the animation, the body text (titleText)
 * and the heading (subtitleText).
 */
public final class AnimatedDialogContent {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Stored as given; the NonNull marks are not checked at run time.
     */
    public AnimatedDialogContent(@NonNull ViewGroup rootView, @NonNull LottieAnimationView animation,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.animation = animation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }
}
