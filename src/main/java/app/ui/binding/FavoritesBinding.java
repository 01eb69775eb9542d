/*
 * Binds the favorites list screen, which includes an empty-state layout with its own binding.
 * mapBindings fills seven slots and puts that child binding in slot 2, and the constructor
 * registers it as contained. invalidateAll, executeBindings and hasPendingBindings each pass
 * through to the child after handling this binding's flags. Changes the child reports arrive
 * through onFieldChange as local field 0 and set a dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tgtg.R;
import com.app.tgtg.customview.GenericErrorView;

public final class FavoritesBinding extends FavoritesBindingBase
{
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewIds;

    static
    {
        // Seven slots: 0 is the root container, 1 the frame, 2 the included binding, and 3 to 6
        // the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Inside the view at slot 1, the include named favorite_list_empty_state is bound from
        // that layout into slot 2.
        sIncludes.setIncludes( 1, new String[]
                {"favorite_list_empty_state"}, new int[]
                {2}, new int[]
                {R.layout.favorite_list_empty_state} );

        sViewIds = new SparseIntArray();
        sViewIds.put( R.id.tvTitle, 3 );
        sViewIds.put( R.id.swipeRefreshLayout, 4 );
        sViewIds.put( R.id.favorites_rv, 5 );
        sViewIds.put( R.id.errorView, 6 );
    }

    // bit 0: the included empty state changed, bit 1: everything invalidated
    public long mDirtyFlags = -1L;

    public FavoritesBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewIds));
    }

    private FavoritesBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        super(bindingComponent, root, (EmptyStateBindingBase) bindings[2], (GenericErrorView) bindings[6], (LinearLayout) bindings[0], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[4], (FrameLayout) bindings[1], (TextView) bindings[3] );
        // Links the child to this binding, so a rebind the child requests is routed through this
        // one.
        setContainedBinding(this.emptyState);
        // Slots 0 and 1 are not in sViewIds, so they were found by tag; both plain tags are
        // cleared.
        this.container.setTag( null );
        this.frame.setTag( null );
        root.setTag( R.id.dataBinding, this );
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
                {
                        mDirtyFlags = 0L;
                }
        // Runs the child's pending bindings after this binding's flags are cleared, so both finish
        // in one pass.
        executeBindingsOn(emptyState);
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
                {
                        // Bit 1 marks a full invalidation. The child is invalidated too, then one
                        // rebind is requested; a child change arriving afterwards makes the flags
                        // 0x3.
                        mDirtyFlags = 0x2L;
                }
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
                {
                        if ( mDirtyFlags != 0 )
                            {
                                return true;
                            }
                    }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // 0.
        if (emptyState.hasPendingBindings())
            {
                return true;
            }
        return false;
    }

    @Override
    public final boolean onFieldChange( final int localFieldId, final Object object, final int fieldId )
    {
        switch (localFieldId)
            {
                // Local field 0 is the included empty-state binding, the only field the base
                // declares.
                case ( 0 ):
                    return onChangeEmptyState( (EmptyStateBindingBase) object, fieldId );
            }
        return false;
    }

    private boolean onChangeEmptyState( final EmptyStateBindingBase emptyState, final int fieldId )
    {
        switch (fieldId)
            {
                // 0 stands for all properties of the included binding
                case ( 0 ):
                    {
                        synchronized(this)
                                {
                                        // Sets bit 0 and returns true so the caller knows the
                                        // change matters; any other fieldId returns false and
                                        // leaves the flags alone.
                                        mDirtyFlags |= 0x1L;
                                }
                        return true;
                    }
            }
        return false;
    }

    /**
     * The layout declares no variables; as in generated code, every id is accepted and ignored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
