/*
 * Binds an email prompt layout that has views but no variables, so its only binding state is one
 * dirty bit. The public constructor maps the view tree into a 12-slot array with the id table. The
 * private constructor hands eight of those views to the superclass, clears the root's tag,
 * registers itself on the root and requests a rebind. executeBindings only clears the flag, as
 * there are no expressions to evaluate.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;
import com.google.android.material.textfield.TextInputEditText;

public final class EmailLoginBindingImpl extends EmailPromptBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        // Each id gets a fixed index in the bindings array; the root ConstraintLayout is index 0,
        // so these run from 1 to 11 and the array passed to mapBindings has 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(com.app.tgtg.R.id.title, 2);
        sViewsWithIds.put(R.id.constraintLayout, 3);
        sViewsWithIds.put(R.id.tvHint, 4);
        sViewsWithIds.put(R.id.tfEmail, 5);
        sViewsWithIds.put(R.id.tvError, 6);
        sViewsWithIds.put(R.id.btnPositive, 7);
        sViewsWithIds.put(R.id.btnNegative, 8);
        sViewsWithIds.put(R.id.guideImageLeft, 9);
        sViewsWithIds.put(R.id.guideImageRight, 10);
        sViewsWithIds.put(R.id.guideline2, 11);
    }

    public EmailLoginBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array is built inside the this(...) argument because Java allows no statement before
        // the constructor chain, and the superclass needs the views at once.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private EmailLoginBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Indices follow the table above: 8 btnNegative, 7 btnPositive, 0 root, 1 logo, 5 tfEmail,
        // 2 title, 6 tvError, 4 tvHint; slots 3 and 9 to 11 are mapped but not handed on.
        super(bindingComponent, view, (Button) bindings[8], (AppCompatImageButton) bindings[7], (ConstraintLayout) bindings[0], (LottieAnimationView) bindings[1], (TextInputEditText) bindings[5], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The -1 above marked every bit; this narrows the flag to the single bit this binding
            // uses, under the same lock the other methods take.
            this.dirtyFlags = 0x1L;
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
