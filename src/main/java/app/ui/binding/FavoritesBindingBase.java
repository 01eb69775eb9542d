/*
 * Declares the favorites screen's views and its included empty-state binding as final fields.
 * inflate builds the whole binding from the favorite_list layout with the library's default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tgtg.customview.GenericErrorView;
import com.app.tgtg.R;

public abstract class FavoritesBindingBase extends ViewDataBinding
{
    public static final int NONE;
    /**
     * A child binding rather than a view; FavoritesBinding routes its changes and rebinds through
     * this field.
     */
    public final EmptyStateBindingBase emptyState;
    public final GenericErrorView errorView;
    public final LinearLayout container;
    public final RecyclerView favoritesList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final FrameLayout frame;
    public final TextView tvTitle;

    static
    {
        NONE = 0;
    }

    public FavoritesBindingBase(final Object bindingComponent, final View root, final EmptyStateBindingBase emptyState,
                                final GenericErrorView errorView, final LinearLayout container,
                                final RecyclerView favoritesList, final SwipeRefreshLayout swipeRefreshLayout,
                                final FrameLayout frame, final TextView tvTitle)
    {
        // one local field: the included empty state binding
        super( bindingComponent, root, 1 );
        this.emptyState = emptyState;
        this.errorView = errorView;
        this.container = container;
        this.favoritesList = favoritesList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.frame = frame;
        this.tvTitle = tvTitle;
    }

    /**
     * inflateInternal inflates favorite_list and returns the binding the library maps to that
     * layout; when attachToRoot is true the view is also added to root.
     */
    public static FavoritesBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.favorite_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
