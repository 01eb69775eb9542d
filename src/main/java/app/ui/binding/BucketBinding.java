/*
 * Binds a layout with a title, a browse button and an item list. mapBindings finds the views by id
 * and puts them in a four-slot array, and the constructor hands them to BucketBindingBase. With no
 * variables or observed fields, invalidateAll, executeBindings and hasPendingBindings only mark,
 * clear and report one dirty flag, and onFieldChange never reports a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

public final class BucketBinding extends BucketBindingBase
{
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root layout, so
     * the ids take 1 to 3.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        // All ids come from the app's own R class.
        sViewIds.put(R.id.title, 1);
        sViewIds.put(com.app.tgtg.R.id.btnBrowseBucket, 2);
        sViewIds.put(com.app.tgtg.R.id.itemList, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * The 4 covers slot 0 plus the three ids in sViewIds; an id absent from the inflated view
     * leaves its slot null.
     */
    public BucketBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
    }

    private BucketBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Slots go to the base in its parameter order, not slot order: slot 2 (btnBrowseBucket)
        // becomes btnBrowse, slot 3 itemList and slot 1 (title) tvTitle; the slot-0 root then has
        // its plain tag cleared.
        super(bindingComponent, root, (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[1] );
        ((ConstraintLayout) bindings[0]).setTag( null );
        // Stores this binding on the root under a keyed tag so it can be found again from the
        // view.
        root.setTag( com.app.tgtg.R.id.dataBinding, this );
        // Sets the flag to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        // There are no expressions to apply, so executing only clears the flag, under the same
        // lock the other methods take.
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
        // No local fields are observed, so no id matches and nothing is marked dirty.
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
