/*
 * Data binding class for the alert_banner layout: it exposes five tagged views as fields and binds
 * no data. The public constructor has mapBindings walk the inflated tree into a six-slot array,
 * placing each view by its id in sViewIds. The private constructor casts the slots into fields.
 * With no variables or observables, the dirty flag only records whether a rebind is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

/**
 * Binding for the alert banner: two store logos, a title, a subtitle and a voucher title; slot 0 is the ConstraintLayout root.
 */
public final class BannerBaseBinding extends ViewDataBinding
{
    /**
     * Maps each id to a slot number. Each slot must match the cast in the private constructor, and
     * slot 0 stays for the root.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.logo, 1);
        sViewIds.put(R.id.ivStoreLogo2, 2);
        sViewIds.put(R.id.subtitle, 3);
        sViewIds.put(R.id.title, 4);
        sViewIds.put(R.id.voucherTitle, 5);
    }

    public final ImageView logo;
    public final ImageView ivStoreLogo2;
    public final TextView subtitle;
    public final TextView title;
    public final TextView voucherTitle;

    /**
     * Any non-zero value means a rebind is pending; the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1L;

    /**
     * The array size 6 covers the root in slot 0 and the five mapped views in slots 1 to 5.
     */
    public BannerBaseBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIds));
    }

    private BannerBaseBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        this.logo = (ImageView) bindings[1];
        this.ivStoreLogo2 = (ImageView) bindings[2];
        this.subtitle = (TextView) bindings[3];
        this.title = (TextView) bindings[4];
        this.voucherTitle = (TextView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag( null );
        // Tags the root with this binding so the library can find it again from the view.
        root.setTag( R.id.dataBinding, this );
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public static BannerBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.alert_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
                {
                        // There is nothing to bind, so running only clears the pending state.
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
        // Asks the library to schedule executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
                {
                        // True from construction until the first executeBindings, and again after
                        // each invalidateAll.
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
