/*
 * Declares the six views of the location header as final fields. inflate builds the binding from
 * the location_header_view layout through the library's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class DiscoverLocationBindingBase extends ViewDataBinding
{
    public static final int NONE;
    /**
     * The slot-0 layout; a public field named root, separate from the root view handed to
     * ViewDataBinding.
     */
    public final ConstraintLayout root;
    public final CardView discoverCard;
    public final ImageView ivMapMarker;
    public final TextView tvChooseRadius;
    public final TextView tvLocationTitle;
    public final TextView tvTitleText;

    static
    {
        NONE = 0;
    }

    public DiscoverLocationBindingBase(final Object bindingComponent, final View root, final ConstraintLayout root1,
                                       final CardView discoverCard, final ImageView ivMapMarker,
                                       final TextView tvChooseRadius, final TextView tvLocationTitle, final TextView tvTitleText)
    {
        super( bindingComponent, root, 0 );
        this.root = root1;
        this.discoverCard = discoverCard;
        this.ivMapMarker = ivMapMarker;
        this.tvChooseRadius = tvChooseRadius;
        this.tvLocationTitle = tvLocationTitle;
        this.tvTitleText = tvTitleText;
    }

    /**
     * inflateInternal inflates location_header_view and returns the binding the library creates
     * for that layout; root is the parent used for layout params, and it receives the view only
     * when attachToRoot is true.
     */
    public static DiscoverLocationBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.location_header_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
