package app.discover3;

import animations.CompositionCallback;
import animations.LottieCompositionResult;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the how-it-works animation and leaves it showing its finished state.
 */
public final class CompositionLoadListener implements CompositionCallback {
    public final HowDoesItWorkCard owner;

    public CompositionLoadListener(HowDoesItWorkCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object obj) {
        HowDoesItWorkCard card = this.owner;
        LottieCompositionResult composition = (LottieCompositionResult) obj;
        Intrinsics.checkNotNullParameter(card, "this$0");
        // Show the animation's final frame without looping.
        card.binding.animationView.setComposition(composition);
        // Zero repeats, then progress 1.0 jumps to the end, so the card shows the final frame
        // statically.
        card.binding.animationView.setRepeatCount(0);
        card.binding.animationView.f();
        card.binding.animationView.setProgress(1.0f);
    }
}
