/*
 * Concrete binding for the donation layout. The constructor maps the layout's views into slots,
 * hands the button, title and root to the superclass, and marks a rebind as pending. dirtyFlags is
 * the only pending-work state: 1 means a rebind is due and 0 means it has been done, and each
 * later read or write happens under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.app.tgtg.R;

public final class DonationBindingImpl extends DonationBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the root, slot 0, is not
     * listed. Example: donationBtn maps to 7, so bindings[7] becomes donationButton.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts with every bit set and is reset to 1 in the constructor.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.coverImage, 1);
        viewIds.put(R.id.coverImageOverlay, 2);
        viewIds.put(R.id.logos, 3);
        viewIds.put(R.id.tgtgLogo, 4);
        viewIds.put(R.id.heartLogo, 5);
        viewIds.put(R.id.donationTitle, 6);
        viewIds.put(R.id.donationBtn, 7);
    }

    public DonationBindingImpl(DataBindingComponent component, View view) {
        // The 8 is the slot count: the root in slot 0 and the seven ids in slots 1 to 7.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, viewIds));
    }

    // Maps the layout's views once so they can be handed to the superclass constructor.
    private DonationBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (Button) bindings[7], (ConstraintLayout) bindings[0], (TextView) bindings[6]);
        ImageView coverImage = (ImageView) bindings[1];
        LinearLayout coverImageOverlay = (LinearLayout) bindings[2];
        ImageView heartLogo = (ImageView) bindings[5];
        ConstraintLayout logos = (ConstraintLayout) bindings[3];
        ImageView tgtgLogo = (ImageView) bindings[4];
        this.contentLayout.setTag(null);
        // Storing the binding under R.id.dataBinding on the root view lets the library find this
        // binding again from that view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which here only clears the pending flag because
        // the layout binds no variables.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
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
