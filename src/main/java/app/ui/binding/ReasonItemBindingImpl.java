/*
 * Builds the reason row binding from an inflated view. mapBindings fills a three-slot array with
 * the root in slot 0, the radio button in slot 1 and the label in slot 2, and the private
 * constructor passes them on in that order. With no variables, the dirty flag only records that
 * the first binding pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class ReasonItemBindingImpl
  extends ReasonItemBinding
{
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.reasonChooser, 1);
    sViewsWithIds.put(R.id.tvReason, 2);
  }
  
  public ReasonItemBindingImpl(DataBindingComponent paramComponent, View paramView)
  {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 3, null, sViewsWithIds));
  }
  
  private ReasonItemBindingImpl(DataBindingComponent paramComponent, View paramView, Object[] bindings)
  {
    super(paramComponent, paramView, (ConstraintLayout)bindings[0], (RadioButton)bindings[1], (TextView)bindings[2]);
    // rootLayout is slot 0, the same view as the root passed in. This clears the root's plain tag,
    // while the keyed tag on the next line links the view to the binding.
    this.rootLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Stays true from construction or invalidateAll until executeBindings resets the flag to 0.
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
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
