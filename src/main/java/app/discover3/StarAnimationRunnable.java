/*
 * Plays a short pop on one rating star: it scales up with an overshoot, then settles back to
 * normal size. The captured kind is the star's index in the holder's star list. It selects the
 * view and also sets how far that star grows.
 */
package app.discover3;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.auth2.AnimatorCallbacks;
import app.ui.callbacks.AnimationCancelAction;
import kotlin.jvm.internal.Intrinsics;

public final class StarAnimationRunnable implements Runnable {
    public final int kind;
    public final DiscoverCardHolder owner;

    public StarAnimationRunnable(int i, DiscoverCardHolder discoverCardHolder) {
        kind = i;
        owner = discoverCardHolder;
    }

    @Override
    public final void run() {
        int i = kind;
        DiscoverCardHolder holder = owner;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The star index doubles as the fractional part of the peak scale, e.g. 1.3 for index 3.
        float parseFloat = Float.parseFloat(Intrinsics.stringPlus("1.", Integer.valueOf(i)));
        // The index must be below the size of the star list, or get throws.
        Object obj = holder.stars.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "stars[x]");
        View view = (View) obj;
        // The grow phase overshoots over 250 ms, and then the shrink phase accelerates back to 1.0
        // over 100 ms. Both phases share one update handler type that applies the animated value
        // to the same view.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{1.0f, parseFloat});
        ofFloat.setInterpolator(new OvershootInterpolator());
        ofFloat.setDuration(250);
        ofFloat.addUpdateListener(new AnimatorUpdateHandler(view, 1));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{parseFloat, 1.0f});
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        ofFloat2.setDuration(100);
        ofFloat2.addUpdateListener(new AnimatorUpdateHandler(view, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ofFloat).before(ofFloat2);
        AnimatorCallbacks animatorCallbacks = new AnimatorCallbacks();
        // Once the whole set ends, the end callback runs a cancel action on the star view.
        animatorCallbacks.endCallback = new AnimationCancelAction(view, 6);
        animatorSet.addListener(animatorCallbacks);
        animatorSet.start();
    }
}
