/*
 * Data binding for the add_something_button layout, with no variables and no observed fields. The
 * constructor lets mapBindings collect the root and the label into two slots, whose numbers come
 * from sViewIds, then tags the root with this binding and calls invalidateAll. mDirtyFlags drives
 * the rebind cycle: invalidateAll sets it to 1 and asks for a rebind, executeBindings sets it back
 * to 0, and hasPendingBindings reports whether it is non-zero. No value is ever written to the
 * label here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

/**
 * Binding for the add something button: a single label that takes the text and icon; slot 0 is the ConstraintLayout root.
 */
public final class TextOnlyBinding extends ViewDataBinding
{
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        // Slot 1 of the bindings array is the label; slot 0, the root, needs no entry.
        sViewIds.put(R.id.label, 1);
    }

    public final TextView label;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1 before any
     * rebind runs.
     */
    public long mDirtyFlags = -1L;

    public TextOnlyBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }

    private TextOnlyBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        // Slot 1 is the label, as mapped in sViewIds; slot 0 is the root, whose layout tag is
        // cleared once mapping is done.
        this.label = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag( null );
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag( R.id.dataBinding, this );
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public static TextOnlyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.add_something_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
                {
                        // Nothing is bound, so running the bindings only marks them clean.
                        mDirtyFlags = 0L;
                }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
                {
                        // Bit 1 is the single dirty bit this binding uses.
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
