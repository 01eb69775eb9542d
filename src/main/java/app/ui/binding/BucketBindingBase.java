/*
 * Holds the three views BucketBinding finds as final fields, set once in the constructor; the 0
 * passed to ViewDataBinding means no fields are observed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BucketBindingBase extends ViewDataBinding
{
    public static final int NONE;
    public final TextView btnBrowse;
    public final RecyclerView itemList;
    public final TextView tvTitle;

    static
    {
        NONE = 0;
    }

    public BucketBindingBase(final Object bindingComponent, final View root, final TextView btnBrowse,
                             final RecyclerView itemList, final TextView tvTitle)
    {
        // Zero local fields, matching the empty onFieldChange switch in BucketBinding.
        super( bindingComponent, root, 0 );
        this.btnBrowse = btnBrowse;
        this.itemList = itemList;
        this.tvTitle = tvTitle;
    }
}
