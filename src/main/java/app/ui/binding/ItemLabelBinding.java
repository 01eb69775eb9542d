/*
 * Binds a row with an icon and a label. mapBindings fills three slots, and the icon and label pass
 * to IconMessageBinding. The layout has no variables, so the other methods only set, clear and
 * test mDirtyFlags, and onFieldChange never marks a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class ItemLabelBinding extends IconMessageBinding
{
    /**
     * Slot 0 is the LinearLayout root, so the two ids take slots 1 and 2.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.icon, 1);
        sViewIds.put(com.app.tgtg.R.id.label, 2);
    }

    /**
     * All bits stay set until invalidateAll stores 1 in the constructor; executeBindings brings
     * the flags to 0.
     */
    public long mDirtyFlags = -1L;

    public ItemLabelBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIds));
    }

    private ItemLabelBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2] );
        ((LinearLayout) bindings[0]).setTag( null );
        // The slot-0 root found by tag has had its plain tag cleared; the keyed tag lets this
        // binding be looked up again from its root view.
        root.setTag( com.app.tgtg.R.id.dataBinding, this );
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
        // Reads the flags under the lock that invalidateAll and executeBindings also take, so the
        // read sees their latest write.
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
