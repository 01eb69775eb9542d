/*
 * Maps the discover card's views into a binding with no variables and passes five of them to
 * LoadingBinding. Construction runs in two steps: mapBindings fills a six-slot array from the root
 * using sViewIds, then the private constructor casts slots 1 to 5 to their view types for the
 * superclass and tags the root with this binding. The only state is the mDirtyFlags word.
 * invalidateAll sets it to 1, executeBindings clears it to 0 and hasPendingBindings tests it, each
 * under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.tgtg.R;

/**
 * Binding for the "how does it work" discover card; slot 0 is the FrameLayout root, slot 1 the
 * card's content layout.
 */
public final class HowItWorksBinding extends LoadingBinding
{
    public static final SparseIntArray sViewIds;

    static
    {
        sViewIds = new SparseIntArray();
        // Slots 1 to 5 must match the casts in the private constructor.
        sViewIds.put(R.id.contentLayout, 1);
        sViewIds.put(R.id.loadingAnimation, 2);
        sViewIds.put(R.id.heartLogo, 3);
        sViewIds.put(R.id.titleText, 4);
        sViewIds.put(R.id.closeBtn, 5);
    }

    /**
     * Begins as -1, so every bit reads dirty; invalidateAll in the constructor replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    /**
     * An array length of 6 covers slots 0 to 5. A slot whose id is absent from the root stays
     * null, and its cast in the private constructor passes null through.
     */
    public HowItWorksBinding(final DataBindingComponent bindingComponent, final View root)
    {
        // use mapBindings for bindings
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIds));
    }

    private HowItWorksBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings)
    {
        // Example: the view with id loadingAnimation lands in slot 2 and goes to the superclass as
        // a LottieAnimationView; a mismatched view type here throws ClassCastException.
        super(bindingComponent, root, (LottieAnimationView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[1], (TextView) bindings[4], (ImageView) bindings[5] );
        ((FrameLayout) bindings[0]).setTag( null );
        root.setTag( R.id.dataBinding, this );
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
                {
                        mDirtyFlags = 0L;
                }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
                {
                        mDirtyFlags = 0x1L;
                }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
                {
                        if (mDirtyFlags != 0)
                            {
                                return true;
                            }
                    }
        return false;
    }

    @Override
    public final boolean onFieldChange( final int localFieldId, final Object object, final int fieldId )
    {
        // No observable fields are bound, so every change is ignored.
        switch (localFieldId)
            {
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
