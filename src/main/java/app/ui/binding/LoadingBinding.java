/*
 * Abstract binding for the discover_how_does_it_work layout. It holds a Lottie animation view, a
 * logo image, the root layout, a title and a close button. inflate builds the concrete binding
 * through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

public abstract class LoadingBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final LottieAnimationView loadingAnimation;
    public final ImageView heartLogo;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final ImageView closeBtn;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Each view is stored in the order given; the 0 passed to super declares that no observable
     * fields are tracked.
     */
    public LoadingBinding(Object component, View view, LottieAnimationView lottieAnimationView, ImageView imageView, ConstraintLayout layout, TextView textView, ImageView closeBtn) {
        super(component, view, 0);
        this.loadingAnimation = lottieAnimationView;
        this.heartLogo = imageView;
        this.contentLayout = layout;
        this.titleText = textView;
        this.closeBtn = closeBtn;
    }

    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflated root is attached to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.discover_how_does_it_work, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
