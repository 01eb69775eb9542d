/*
 * Binds a popup layout with a title, body text, background image, close button and a guideline.
 * mapBindings fills six slots; the title, body and root layout go to PopupBindingBase, and the
 * other three views are only cast. With no variables, the methods below only keep a dirty flag,
 * which invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class CareersPopupBinding extends PopupBindingBase
{
    /**
     * One slot per view id; slot 0 is the root layout, so these run from 1 to 5.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put( R.id.cardBackground, 1 );
        sViewIds.put( R.id.closeBtn, 2 );
        sViewIds.put( R.id.careersBody, 3 );
        sViewIds.put( R.id.careersTitle, 4 );
        sViewIds.put( R.id.helperLine, 5 );
    }

    /**
     * All bits are set at first, so the binding reports pending work before invalidateAll narrows
     * the flags to 1.
     */
    public long mDirtyFlags = -1L;

    public CareersPopupBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIds));
    }

    private CareersPopupBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Slot 3 (careersBody) becomes tvBody, slot 0 becomes the base's root field and slot 4
        // (careersTitle) becomes tvTitle.
        super(bindingComponent, root, (TextView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[4] );
        // views without a field of their own; the casts still check their types
        final ImageView cardBackground = (ImageView) bindings[1];
        final ImageView closeBtn = (ImageView) bindings[2];
        final Guideline helperLine = (Guideline) bindings[5];
        // this.root is the base's ConstraintLayout field from slot 0, not the root parameter; it
        // has its plain tag cleared, while the parameter gets the keyed binding tag next.
        this.root.setTag( null );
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
        // No fields are observed, so every id falls through to false.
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
