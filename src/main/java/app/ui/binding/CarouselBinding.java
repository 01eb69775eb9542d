/*
 * Data binding class for the discover_carousel layout, exposing the card RecyclerView and the
 * indicators LinearLayout without binding any data. mapBindings fills a three-slot array from the
 * view tree using sViewIds, and the private constructor casts slots 1 and 2 into fields. Since the
 * layout has no variables, the dirty flag only tracks whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

/**
 * Binding for a discover carousel row: the card list and the row of page dots below it; slot 0 is the LinearLayout root.
 */
public final class CarouselBinding extends ViewDataBinding
{
    /**
     * Slot numbers here must line up with the array indexes cast in the private constructor; 0 is
     * the root.
     */
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.recyclerView, 1);
        sViewIds.put(R.id.indicators, 2);
    }

    public final RecyclerView recyclerView;
    public final LinearLayout indicators;

    /**
     * Non-zero means pending. It starts at -1, is set to 1 by the constructor's invalidateAll and
     * is cleared by executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * The array size 3 holds the root in slot 0 and the two mapped views in slots 1 and 2.
     */
    public CarouselBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIds));
    }

    private CarouselBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        this.indicators = (LinearLayout) bindings[2];
        ((LinearLayout) bindings[0]).setTag( null );
        // Lets the library get this binding back from the root view.
        root.setTag( R.id.dataBinding, this );
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public static CarouselBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.discover_carousel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
                {
                        // No data to push, so a run only marks the binding clean.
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
        // requestRebind defers executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
                {
                        // Reports true from construction until the first executeBindings, and
                        // again after each invalidateAll.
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
