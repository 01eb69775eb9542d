/*
 * Binds a layout made of a RelativeLayout root and one ListView. The layout has no variables or
 * expressions, so the only state is a single dirty bit. The constructor maps the view tree,
 * registers itself on the root, sets the bit and requests a rebind; executeBindings then only
 * clears it. hasPendingBindings stays true from construction or invalidateAll until that run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class CountryListBindingImpl extends CountryListBindingBase {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id lands at index 1 of the bindings array; the root takes index 0.
        sViewsWithIds.put(R.id.countryList, 1);
    }

    public CountryListBindingImpl(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        // 2 is the array length: the root plus the one mapped id.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds);
        ListView countryList = (ListView) bindings[1];
        RelativeLayout container = (RelativeLayout) bindings[0];
        container.setTag(null);
        // Stores this binding on the root under the dataBinding tag, where the data-binding
        // library looks it up for a view that is already bound.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Done under the lock because hasPendingBindings and executeBindings read and write
            // the flag under the same monitor.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
