/*
 * Receives a loaded Lottie composition and applies it to the target that type selects. For 0 the
 * target is an OptInActivity whose animation view gets the composition and plays it. Any other
 * type treats the target as a TGTGLoadingView that loops it. The target must be of the class its
 * type expects, or the cast throws ClassCastException.
 */
package app.optin.notifications;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.app.tgtg.R;
import com.app.tgtg.activities.optin.OptInActivity;
import com.app.tgtg.customview.TGTGLoadingView;

public final class CompositionListener implements LottieListener {

    // 0 plays the opt-in animation, any other value starts the loading view
    public final int type;

    /**
     * Kept untyped so one listener class serves both targets; onResult casts it according to type.
     */
    public final Object target;

    public CompositionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.type) {
            case 0:
                // With setRepeatCount(1) the opt-in animation plays once more after its first run,
                // two passes in all.
                OptInActivity optInActivity = (OptInActivity) this.target;
                LottieComposition composition = (LottieComposition) result;
                ((LottieAnimationView) optInActivity.findViewById(R.id.animation)).setComposition(composition);
                ((LottieAnimationView) optInActivity.findViewById(R.id.animation)).setRepeatCount(1);
                ((LottieAnimationView) optInActivity.findViewById(R.id.animation)).playAnimation();
                return;
            default:
                TGTGLoadingView tGTGLoadingView = (TGTGLoadingView) this.target;
                LottieComposition loadingComposition = (LottieComposition) result;
                tGTGLoadingView.setComposition(loadingComposition);
                // A repeat count of -1 makes Lottie loop the loading animation without end;
                // setting progress to 0.5 means resumeAnimation continues from the midpoint rather
                // than the start.
                tGTGLoadingView.setRepeatMode(1);
                tGTGLoadingView.setRepeatCount(-1);
                tGTGLoadingView.setBackground(tGTGLoadingView.getResources().getDrawable(R.drawable.loading_bg));
                tGTGLoadingView.setProgress(0.5f);
                tGTGLoadingView.resumeAnimation();
                return;
        }
    }
}
