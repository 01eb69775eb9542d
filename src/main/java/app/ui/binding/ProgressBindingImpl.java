/*
 * Concrete binding for the loading row layout. It maps the root and the progress bar into slots,
 * stores the binding on the root and marks a rebind as pending. dirtyFlags, guarded by the
 * instance lock, is 1 while a rebind is due and 0 afterwards.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.app.tgtg.R;

public final class ProgressBindingImpl extends ProgressBinding {
    /**
     * The progress bar takes slot 1; the root is slot 0.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.progressBar, 1);
    }

    public ProgressBindingImpl(DataBindingComponent component, View view) {
        // The 2 is the slot count: the root plus the progress bar.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, viewIds));
    }

    // Maps the layout's views once so they can be used after the superclass constructor.
    private ProgressBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view);
        ProgressBar progressBar = (ProgressBar) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets the library find it again
        // from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings, which only clears the pending flag.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the pending flag; the layout binds no variables.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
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
