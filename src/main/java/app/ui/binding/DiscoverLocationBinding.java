/*
 * Binds a location header: a title and a card holding a map marker, a location title, radius text
 * and a chevron. mapBindings fills eight slots; six views go to DiscoverLocationBindingBase, and
 * the chevron and the inner layout are only cast. Without variables, invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and test mDirtyFlags under the object's
 * lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class DiscoverLocationBinding extends DiscoverLocationBindingBase
{
    /**
     * Maps each id to its slot; slot 0 is the root layout, so the ids use 1 to 7.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put( R.id.tvTitle, 1 );
        sViewIds.put( R.id.discoverLocationPicker, 2 );
        sViewIds.put( R.id.cvDiscoverLocationPicker, 3 );
        sViewIds.put( R.id.ivMapMarker, 4 );
        sViewIds.put( R.id.tvLocationTitle, 5 );
        sViewIds.put( R.id.tvChooseRadius, 6 );
        sViewIds.put( R.id.chevron, 7 );
    }

    /**
     * Starts as all ones, so hasPendingBindings is true from the moment the object exists.
     */
    public long mDirtyFlags = -1L;

    public DiscoverLocationBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }

    private DiscoverLocationBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Order follows the base's parameters: slot 0 root, slot 2 (discoverLocationPicker)
        // discoverCard, slot 4 ivMapMarker, slot 6 tvChooseRadius, slot 5 tvLocationTitle and slot
        // 1 (tvTitle) tvTitleText.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (CardView) bindings[2], (ImageView) bindings[4], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[1] );
        // views without a field of their own; the casts still check their types
        final ImageView chevron = (ImageView) bindings[7];
        final ConstraintLayout cvDiscoverLocationPicker = (ConstraintLayout) bindings[3];
        // this.root is the slot-0 layout held by the base, distinct from the root parameter that
        // receives the keyed binding tag.
        this.root.setTag( null );
        root.setTag( R.id.dataBinding, this );
        // Narrows the flags to 1 and schedules the first rebind.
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
        // Asks the library to schedule executeBindings once the flag is set; the lock is already
        // released.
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
