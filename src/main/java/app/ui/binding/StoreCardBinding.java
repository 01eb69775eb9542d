/*
 * Binds a store card with a cover image, logo, stock badge, favourite icon, names, pickup times,
 * rating, distance and prices. mapBindings fills twenty-one slots; eighteen views go to
 * StoreCardBindingBase, and the card and the info layout are only cast. With no variables, the
 * other methods only keep a dirty flag, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings tests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.FavoriteIconView;

public final class StoreCardBinding extends StoreCardBindingBase
{
    /**
     * One slot per id, from 1 to 20; slot 0 is the ConstraintLayout root, found by tag.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(com.app.tgtg.R.id.cvStore, 1);
        sViewIds.put(com.app.tgtg.R.id.ivStoreCoverImage, 2);
        sViewIds.put(com.app.tgtg.R.id.gradient, 3);
        sViewIds.put(com.app.tgtg.R.id.ivStoreLogo, 4);
        sViewIds.put(com.app.tgtg.R.id.stockLayout, 5);
        sViewIds.put(com.app.tgtg.R.id.tvStockImage, 6);
        sViewIds.put(com.app.tgtg.R.id.tvStockText, 7);
        sViewIds.put(com.app.tgtg.R.id.tvNew, 8);
        sViewIds.put(com.app.tgtg.R.id.favIcon, 9);
        sViewIds.put(com.app.tgtg.R.id.storeName, 10);
        sViewIds.put(com.app.tgtg.R.id.infoLayout, 11);
        sViewIds.put(com.app.tgtg.R.id.itemName, 12);
        sViewIds.put(com.app.tgtg.R.id.tvPickupTimes, 13);
        sViewIds.put(com.app.tgtg.R.id.ratingIcon, 14);
        sViewIds.put(com.app.tgtg.R.id.itemRating, 15);
        sViewIds.put(com.app.tgtg.R.id.distanceSeparator, 16);
        sViewIds.put(com.app.tgtg.R.id.space, 17);
        sViewIds.put(com.app.tgtg.R.id.distance, 18);
        sViewIds.put(com.app.tgtg.R.id.tvOldPrice, 19);
        sViewIds.put(com.app.tgtg.R.id.tvPrice, 20);
    }

    /**
     * All bits are set, so the card reports pending bindings from construction until
     * executeBindings first runs.
     */
    public long mDirtyFlags = -1L;

    /**
     * 21 is slot 0 plus the twenty ids in sViewIds.
     */
    public StoreCardBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewIds));
    }

    private StoreCardBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Slots are passed in the base's parameter order: slot 18 (distance) becomes
        // tvStoreDistance, slot 2 (ivStoreCoverImage) coverImage, slot 4 (ivStoreLogo) logoImage
        // and slot 9 the FavoriteIconView favIcon, and slot 20 (tvPrice) comes just before slots 6
        // and 7.
        super(bindingComponent, root, (TextView) bindings[18], (View) bindings[16], (FavoriteIconView) bindings[9], (LinearLayout) bindings[3], (TextView) bindings[12], (TextView) bindings[15], (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[14], (View) bindings[17], (LinearLayout) bindings[5], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[19], (TextView) bindings[13], (TextView) bindings[20], (ImageView) bindings[6], (TextView) bindings[7] );
        // views without a field of their own; the casts still check their types
        final CardView cvStore = (CardView) bindings[1];
        final LinearLayout infoLayout = (LinearLayout) bindings[11];
        ((ConstraintLayout) bindings[0]).setTag( null );
        // The slot-0 root's plain tag is already cleared; this keyed tag holds the binding so it
        // can be read back from the card's root view.
        root.setTag( R.id.dataBinding, this );
        // Narrows the flags to 1 and asks the library for the first rebind.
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
