package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base for an empty state with animation, image and button; it is the included binding the
 * favorites screen observes.
 */
public abstract class EmptyStateBindingBase extends ViewDataBinding
{
    public final LottieAnimationView lottieView;
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final Button button;

    public EmptyStateBindingBase(final Object bindingComponent, final View root,
                                 final LottieAnimationView lottieView,
                                 final ConstraintLayout root1, final ImageView imageView,
                                 final Button button)
    {
        // Zero observable local fields of its own.
        super( bindingComponent, root, 0 );
        this.lottieView = lottieView;
        this.root = root1;
        this.imageView = imageView;
        this.button = button;
    }
}
