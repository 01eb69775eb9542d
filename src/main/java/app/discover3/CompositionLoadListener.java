/*
 * Receives a loaded Lottie composition for a card's loading animation and leaves the animation
 * parked on its end state instead of playing it.
 */
package app.discover3;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import kotlin.jvm.internal.Intrinsics;

public final class CompositionLoadListener implements LottieListener<LottieComposition> {
    public final HowDoesItWorkCard owner;

    public CompositionLoadListener(HowDoesItWorkCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(LottieComposition composition) {
        HowDoesItWorkCard card = this.owner;
        Intrinsics.checkNotNullParameter(card, "this$0");
        // Show the animation's final frame without looping.
        card.getBinding().loadingAnimation.setComposition(composition);
        card.getBinding().loadingAnimation.setRepeatCount(0);
        // The animation is cancelled first so that setting progress to 1.0 pins the last frame and
        // playback does not move it on.
        card.getBinding().loadingAnimation.cancelAnimation();
        card.getBinding().loadingAnimation.setProgress(1.0f);
    }
}
