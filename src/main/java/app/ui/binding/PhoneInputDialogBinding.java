/*
 * Binds a phone number dialog with a logo animation, title, hint, prefix and number inputs, an
 * error text and two buttons. mapBindings fills sixteen slots; ten views go to
 * EmailLoginBindingBase and six layout helpers are only cast. The layout has no variables, so
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and read mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PhoneInputDialogBinding extends EmailLoginBindingBase {
    /**
     * Gives each id its slot; slot 0 is the root layout, so the ids run from 1 to 15 and
     * mapBindings needs 16 slots.
     */
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.logo, 1);
        sViewIds.put(com.app.tgtg.R.id.title, 2);
        sViewIds.put(R.id.tvHint, 3);
        sViewIds.put(R.id.constraintLayout2, 4);
        sViewIds.put(R.id.llInput, 5);
        sViewIds.put(R.id.inputLayoutPhonePrefix, 6);
        sViewIds.put(R.id.etPhonePrefix, 7);
        sViewIds.put(R.id.inputLayoutPhoneNumber, 8);
        sViewIds.put(R.id.etPhoneNumber, 9);
        sViewIds.put(R.id.tvError, 10);
        sViewIds.put(R.id.btnPositive, 11);
        sViewIds.put(R.id.btnNegative, 12);
        sViewIds.put(R.id.guideImageLeft, 13);
        sViewIds.put(R.id.guideImageRight, 14);
        sViewIds.put(R.id.guideline2, 15);
    }

    /**
     * Starts as all ones, so pending work is reported at once, before invalidateAll stores 1.
     */
    public long mDirtyFlags = -1L;

    public PhoneInputDialogBinding(DataBindingComponent bindingComponent, View root) {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewIds));
    }

    private PhoneInputDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order, not slot order: slot 12 (btnNegative) is
        // passed first and slot 11 (btnPositive) second, and slot 9 (etPhoneNumber) comes before
        // slot 7 (etPhonePrefix).
        super(bindingComponent, root,
                (Button) bindings[12],
                (AppCompatImageButton) bindings[11],
                (ConstraintLayout) bindings[0],
                (TextInputEditText) bindings[9],
                (TextInputEditText) bindings[7],
                (LinearLayout) bindings[5],
                (LottieAnimationView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[10],
                (TextView) bindings[3]
                );
        // views without a field of their own; the casts still check their types
        ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[4];
        Guideline guideImageLeft = (Guideline) bindings[13];
        Guideline guideImageRight = (Guideline) bindings[14];
        Guideline guideline2 = (Guideline) bindings[15];
        TextInputLayout inputLayoutPhoneNumber = (TextInputLayout) bindings[8];
        TextInputLayout inputLayoutPhonePrefix = (TextInputLayout) bindings[6];
        // rootLayout is the base's field, distinct from the root parameter that receives the keyed
        // binding tag next; its plain tag is cleared.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules the first rebind through the library.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing to assign, so executing only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every id falls through and no change is reported.
        switch (localFieldId) {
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
