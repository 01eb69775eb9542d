/*
 * Groups an animation view, two buttons and a ticker view in final fields that the constructor
 * sets once, with no lookup of its own.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.robinhood.ticker.TickerView;

public final class TickerViews {

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TickerView tickerView;

    public TickerViews(@NonNull LottieAnimationView animationView, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull ConstraintLayout buttonLayout, @NonNull TickerView tickerView) {
        this.animationView = animationView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tickerView = tickerView;
    }

}
