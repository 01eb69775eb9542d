/*
 * Maps the favorites empty state views into a binding that has no variables and no observed
 * fields, and passes them on to EmptyStateBindingBase. The public constructor has mapBindings walk
 * the root and fill a five-slot array, placing each view by its entry in sViewIds. The private
 * constructor then casts the slots and hands them to the superclass. mDirtyFlags is the only
 * state: invalidateAll sets it to 1 and schedules a rebind, executeBindings clears it to 0, and
 * hasPendingBindings reports whether it is nonzero, all under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

/**
 * Binding for the favorites empty state, included by the favorites screen; slot 0 is the
 * FrameLayout root, slot 1 the content shown and faded in when the list is empty.
 */
public final class FavoriteListEmptyStateBinding extends EmptyStateBindingBase
{
    /**
     * Id-to-slot table read by mapBindings; it is built once in the static block, before any
     * instance exists.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        // Slots 1 to 4 must match the casts in the private constructor.
        sViewIds.put(R.id.contentView, 1);
        sViewIds.put(R.id.animationView, 2);
        sViewIds.put(R.id.discoverContainer, 3);
        sViewIds.put(R.id.gotoDiscoverBtn, 4);
    }

    /**
     * Starts at -1, with all bits set, so the binding counts as pending; the constructor
     * overwrites it with 1 at once.
     */
    public long mDirtyFlags = -1L;

    /**
     * The slot array length 5 is one more than the highest slot, 4, in sViewIds, and the null
     * argument means no included layouts are tracked.
     */
    public FavoriteListEmptyStateBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    private FavoriteListEmptyStateBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Example: the view with id gotoDiscoverBtn sits in slot 4 and reaches the superclass cast
        // to Button; a view of another type there throws ClassCastException.
        super(bindingComponent, root, (LottieAnimationView) bindings[2], (ConstraintLayout) bindings[1], (LinearLayout) bindings[3], (Button) bindings[4] );
        ((FrameLayout) bindings[0]).setTag( null );
        // Stores this binding on the root under R.id.dataBinding so it can be fetched back from
        // the view.
        root.setTag( R.id.dataBinding, this );
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
                {
                        mDirtyFlags = 0L;
                }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
                {
                        mDirtyFlags = 0x1L;
                }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
                {
                        if (mDirtyFlags != 0)
                            {
                                return true;
                            }
                    }
        return false;
    }

    @Override
    public final boolean onFieldChange( final int localFieldId, final Object object, final int fieldId )
    {
        // No observable fields are bound, so every change is ignored.
        switch (localFieldId)
            {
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
