/*
 * Concrete binding for a rating bottom-sheet layout that extends AddressFormBinding. It maps
 * twenty ids to slots 1 to 20, with slot 0 holding the root CoordinatorLayout, and hands eighteen
 * of those views to the base constructor. After that it behaves like a layout with no variables:
 * one dirty bit, set at construction and by invalidateAll, and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.app.tgtg.R;
import com.app.tgtg.customview.ActionEditText;

public final class RatingBottomSheetBindingImpl extends AddressFormBinding {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Each number is the slot the view occupies in the array that mapBindings returns; the
        // constructor's casts rely on it, for example btnPositive at 18 is cast to Button.
        VIEW_IDS.put(R.id.ratingBottomSheet, 1);
        VIEW_IDS.put(R.id.topSpace, 2);
        VIEW_IDS.put(R.id.ivClose, 3);
        VIEW_IDS.put(com.app.tgtg.R.id.title, 4);
        VIEW_IDS.put(R.id.bodyText, 5);
        VIEW_IDS.put(R.id.starOne, 6);
        VIEW_IDS.put(R.id.starTwo, 7);
        VIEW_IDS.put(R.id.starThree, 8);
        VIEW_IDS.put(R.id.starFour, 9);
        VIEW_IDS.put(R.id.starFive, 10);
        VIEW_IDS.put(R.id.reasonsTitle, 11);
        VIEW_IDS.put(R.id.border, 12);
        VIEW_IDS.put(R.id.contentScope, 13);
        VIEW_IDS.put(R.id.scrollViewForList, 14);
        VIEW_IDS.put(R.id.reasonsList, 15);
        VIEW_IDS.put(R.id.bagContentsScope, 16);
        VIEW_IDS.put(R.id.editBagContents, 17);
        VIEW_IDS.put(R.id.btnPositive, 18);
        VIEW_IDS.put(R.id.btnNegative, 19);
        VIEW_IDS.put(R.id.bottomSpace, 20);
    }

    public long dirtyFlags;

    public RatingBottomSheetBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // 21 slots: the root at 0 plus the twenty ids above, the highest being bottomSpace at 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, VIEW_IDS));
    }

    private RatingBottomSheetBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // Slots are passed out of numeric order (16, 5, 12, 20, ...), so each position must line
        // up with the matching base-class parameter. A cast that disagrees with a view's real
        // type, such as slot 17 as ActionEditText or slot 2 as Space, throws ClassCastException
        // while constructing.
        super(bindingComponent, root, (LinearLayout) bindings[16], (TextView) bindings[5],
                (View) bindings[12], (Space) bindings[20], (Button) bindings[19], (Button) bindings[18],
                (ActionEditText) bindings[17], (ImageView) bindings[3], (LinearLayout) bindings[15],
                (TextView) bindings[11], (ScrollView) bindings[14], (ImageView) bindings[10],
                (ImageView) bindings[9], (ImageView) bindings[6], (ImageView) bindings[8],
                (ImageView) bindings[7], (TextView) bindings[4], (Space) bindings[2]);
        dirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Lets the runtime return this binding when asked for the root view's binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // One pending bit, so the first pass runs once after construction.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only clears the bit.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 1 rather than OR-ing it in, because 1 is the only flag this binding uses.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no field change is reported as handled.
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
