/*
 * Concrete binding for the footer layout that maps views and nothing more. It has no variables or
 * expressions, so dirtyFlags carries one bit meaning a pass is pending. The constructor maps the
 * views through VIEW_IDS, passes three of them to the base class, clears the root's binding tag
 * and schedules a first pass. executeBindings then only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class ItemFooterBindingImpl extends ItemFooterBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Each id maps to its index in the array that mapBindings returns; index 0 holds the
        // layout root.
        VIEW_IDS.put(R.id.sign, 1);
        VIEW_IDS.put(com.app.tgtg.R.id.title, 2);
        VIEW_IDS.put(R.id.description, 3);
        VIEW_IDS.put(R.id.footer, 4);
    }

    public long dirtyFlags;

    public ItemFooterBindingImpl(
            final androidx.databinding.DataBindingComponent bindingComponent,
            final View root
    ) {
        // 5 slots: the root at 0 plus the four ids in VIEW_IDS at 1 to 4.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        5,
                        null,
                        VIEW_IDS
                )
        );
    }

    private ItemFooterBindingImpl(
            final androidx.databinding.DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings
    ) {

        // Arguments follow the base constructor's order (description, footer, title), so slots 3,
        // 4 and 2 are passed in that order rather than by slot number.
        super(
                bindingComponent,
                root,
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2]
        );

        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the runtime look this binding up from the root view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks one pending pass so executeBindings runs once after construction.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views, so a pass only clears the flag;
            // hasPendingBindings then returns false.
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
            // Sets the same single bit as construction, so several calls before a pass still leave
            // just one pass pending.
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        // No observable fields are registered, so no change is ever handled here.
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
