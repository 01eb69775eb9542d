/*
 * Maps the discover row shown without recommendations into a data binding with no variables that
 * keeps a single RecommendationEmptyCard. inflate hands discover_no_recommendation to
 * inflateInternal with the default component. Construction then runs mapBindings over a two-slot
 * array, and the private constructor casts slot 1 to the card before tagging the root. The
 * mDirtyFlags word is the only state, guarded by the instance lock: invalidateAll sets it to 1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.RecommendationEmptyCard;

/**
 * Binding for the discover row shown when there is no recommendation: one empty card; slot 0 is the FrameLayout root.
 */
public final class RecommendationBaseBinding extends ViewDataBinding
{
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.recommendationEmptyCard, 1);
    }

    public final RecommendationEmptyCard card;

    /**
     * Starts all-dirty at -1, becomes 1 in the constructor and 0 after the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public RecommendationBaseBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewIds));
    }

    private RecommendationBaseBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Zero observable local fields.
        super(bindingComponent, root, 0);
        // Slot 1 comes from the recommendationEmptyCard entry in sViewIds; a view of another type
        // there throws ClassCastException.
        this.card = (RecommendationEmptyCard) bindings[1];
        ((FrameLayout) bindings[0]).setTag( null );
        // Tagging the root with R.id.dataBinding lets the library find this binding from the view
        // later.
        root.setTag( R.id.dataBinding, this );
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public static RecommendationBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.discover_no_recommendation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // requestRebind asks the library to run executeBindings; until that happens,
        // hasPendingBindings stays true.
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
