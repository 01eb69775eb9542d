/*
 * Binds a layout with a title, a description and a progress bar. mapBindings fills four slots and
 * the three views go to ProgressStateBinding. The layout has no variables, so the other methods
 * only keep a dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings
 * reads, and onFieldChange never marks a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class XRatioBinding extends ProgressStateBinding
{
    /**
     * One slot per id; slot 0 is the ConstraintLayout root, so these take 1 to 3.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(com.app.tgtg.R.id.tvTitle, 1);
        sViewIds.put(com.app.tgtg.R.id.tvDescription, 2);
        sViewIds.put(com.app.tgtg.R.id.pbXRatio, 3);
    }

    /**
     * All ones at the start, so pending bindings are reported before the constructor's
     * invalidateAll stores 1.
     */
    public long mDirtyFlags = -1L;

    public XRatioBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
    }

    private XRatioBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Order follows the base's parameters: slot 3 (pbXRatio) first, then slot 2
        // (tvDescription), then slot 1 (tvTitle).
        super(bindingComponent, root, (ProgressBar) bindings[3], (TextView) bindings[2], (TextView) bindings[1] );
        ((ConstraintLayout) bindings[0]).setTag( null );
        // The slot-0 root has had its plain tag cleared; the keyed tag lets the binding be
        // recovered from the root view.
        root.setTag( R.id.dataBinding, this );
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
                {
                        // With nothing to assign, executing only clears the flags under the lock.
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
