/*
 * Concrete binding for a layout whose root is a ConstraintLayout with a toolbar, a border and a
 * scroll view. Six ids fill slots 1 to 6 of a seven-slot array, and three of those views go to the
 * base class. It registers itself on the root view and keeps one dirty bit: set at construction
 * and by invalidateAll, and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class ToolbarScrollBindingImpl extends ToolbarScrollBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.btnBack, 2);
        VIEW_IDS.put(R.id.toolbarTitle, 3);
        VIEW_IDS.put(R.id.toolBarBorder, 4);
        VIEW_IDS.put(R.id.scrollView, 5);
        VIEW_IDS.put(R.id.llDescription, 6);
    }

    public long dirtyFlags;

    public ToolbarScrollBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 7 slots: the root at 0 plus the six ids above, from toolbar at 1 to llDescription at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private ToolbarScrollBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // Base parameter order is back button, description, title, so slots 2 (btnBack), 6
        // (llDescription) and 3 (toolbarTitle) are passed.
        super(bindingComponent, root, (ImageButton) bindings[2],
                (LinearLayout) bindings[6], (TextView) bindings[3]);
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the runtime find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // One pending bit, so the first frame runs a single pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass only clears the bit because no expressions are bound.
            dirtyFlags = 0L;
        }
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
            // Sets the single bit again and schedules a pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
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
