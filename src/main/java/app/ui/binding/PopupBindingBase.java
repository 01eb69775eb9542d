/*
 * Declares the popup's body text, root layout and title as final fields set once; the 0 passed to
 * ViewDataBinding means nothing is observed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PopupBindingBase extends ViewDataBinding
{
    public static final int NONE;
    public final TextView tvBody;
    /**
     * The slot-0 layout, a separate field from the root view given to ViewDataBinding.
     */
    public final ConstraintLayout root;
    public final TextView tvTitle;

    static
    {
        NONE = 0;
    }

    public PopupBindingBase(final Object bindingComponent, final View root, final TextView tvBody,
                            final ConstraintLayout root1, final TextView tvTitle)
    {
        super( bindingComponent, root, 0 );
        this.tvBody = tvBody;
        this.root = root1;
        this.tvTitle = tvTitle;
    }
}
