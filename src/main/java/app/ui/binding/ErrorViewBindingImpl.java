/*
 * Concrete binding for the generic error layout. It maps the views into slots, passes five of them
 * to the superclass and marks a rebind as pending. dirtyFlags, guarded by the instance lock, is 1
 * while a rebind is due and 0 after executeBindings runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.app.tgtg.R;

public final class ErrorViewBindingImpl extends ErrorViewBinding {
    /**
     * Slot map for mapBindings: errorImage 1, content 2, errorTitle 3, errorMessage 4,
     * errorActionBtn 5. The root takes slot 0.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.errorImage, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.errorTitle, 3);
        viewIds.put(R.id.errorMessage, 4);
        viewIds.put(R.id.errorActionBtn, 5);
    }

    public ErrorViewBindingImpl(DataBindingComponent component, View view) {
        // The 6 is the slot count: the root plus five mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIds));
    }

    // Maps the layout's views once so they can be handed to the superclass constructor.
    private ErrorViewBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Example: bindings[4], the errorMessage view, is passed as the message and bindings[3] as
        // the title, while bindings[0], the root, becomes contentLayout.
        super(component, view, (Button) bindings[5], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        ConstraintLayout content = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets the library find it again
        // from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Clears the pending flag; there are no variables, so there is nothing else to bind.
        synchronized (this) {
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
