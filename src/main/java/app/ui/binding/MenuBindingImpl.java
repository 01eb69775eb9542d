/*
 * Concrete binding for the account details layout. It maps the views into slots, wraps the
 * included toolbar in its own binding and passes everything to the superclass, then marks a rebind
 * as pending. dirtyFlags, guarded by the instance lock, is 1 while a rebind is due and 0
 * afterwards.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.MenuItemView;

public final class MenuBindingImpl extends MenuBinding {
    /**
     * Slot map for mapBindings: toolbar 1, svMenuItems 2, miMyProfile 3, miPaymentMethods 4,
     * miRecommendations 5. Example: bindings[4] becomes miPaymentMethods.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.svMenuItems, 2);
        viewIds.put(R.id.miMyProfile, 3);
        viewIds.put(R.id.miPaymentMethods, 4);
        viewIds.put(R.id.miRecommendations, 5);
    }

    public MenuBindingImpl(DataBindingComponent component, View view) {
        // The 6 is the slot count: the root plus five mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIds));
    }

    // Maps the layout's views once so they can be handed to the superclass constructor.
    private MenuBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The toolbar slot holds the included layout's root view, which ToolbarBinding.bind wraps;
        // an empty slot yields a null toolbar. The root in slot 0 is a LinearLayout.
        super(component, view, (MenuItemView) bindings[3], (MenuItemView) bindings[4], (MenuItemView) bindings[5], (ScrollView) bindings[2], bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null);
        ((LinearLayout) bindings[0]).setTag(null);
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
        // Clears the pending flag; there are no variables to bind.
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
