/*
 * Holds the views of an empty-state screen as final fields: an animation, a content layout, a
 * container and a button that leads to discover. FavoritesBinding casts the binding of its
 * included layout to this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class EmptyStateBindingBase extends ViewDataBinding
{
    public final LottieAnimationView animationView;
    public final ConstraintLayout contentView;
    public final LinearLayout discoverContainer;
    public final Button gotoDiscoverBtn;

    public EmptyStateBindingBase(final Object bindingComponent, final View root,
                                 final LottieAnimationView animationView,
                                 final ConstraintLayout contentView, final LinearLayout discoverContainer,
                                 final Button gotoDiscoverBtn)
    {
        // Zero local fields, so this base observes nothing itself.
        super( bindingComponent, root, 0 );
        this.animationView = animationView;
        this.contentView = contentView;
        this.discoverContainer = discoverContainer;
        this.gotoDiscoverBtn = gotoDiscoverBtn;
    }
}
