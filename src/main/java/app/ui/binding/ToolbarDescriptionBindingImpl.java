/*
 * Concrete binding for a layout whose root is a CardView. It maps four ids into a five-slot array
 * and passes the back button, description layout and title to the base class. It then registers
 * itself on the root view and schedules one pass. Having no variables, it keeps a single dirty bit
 * that executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class ToolbarDescriptionBindingImpl extends ToolbarDescriptionBinding {

    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.btnBack, 1);
        VIEW_IDS.put(R.id.toolbarTitle, 2);
        VIEW_IDS.put(R.id.scrollView, 3);
        VIEW_IDS.put(R.id.llDescription, 4);
    }

    public ToolbarDescriptionBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 5 slots: the CardView root at 0, plus btnBack, toolbarTitle, scrollView and
        // llDescription at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private ToolbarDescriptionBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // Passed in the base parameter order back button, description, title, which gives slots 1,
        // 4 and 2.
        super(bindingComponent, root, (ImageButton) bindings[1],
                (LinearLayout) bindings[4], (TextView) bindings[2]);
        dirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
        // Lets the runtime return this binding for the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // One pending bit, so one pass runs after construction.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the bit.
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
            // Re-arms the single bit; repeated calls before a pass still lead to one pass.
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
