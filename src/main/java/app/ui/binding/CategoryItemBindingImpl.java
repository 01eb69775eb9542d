/*
 * Builds the category row binding from an inflated view. mapBindings collects the root and four
 * id-keyed views into an array, and the private constructor hands them to the superclass. Because
 * the layout binds no variables, the dirty flag only records whether the first binding pass is
 * still pending, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class CategoryItemBindingImpl
  extends CategoryItemBinding
{
  /**
   * Maps each view id to its slot in the array from mapBindings; slot 0 holds the root, so the ids
   * take slots 1 to 4.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.ivCategoryDivider, 1);
    sViewsWithIds.put(R.id.ivCategoryIcon, 2);
    sViewsWithIds.put(R.id.tvCategoryTitle, 3);
    sViewsWithIds.put(R.id.tvCategoryDescription, 4);
  }
  
  public CategoryItemBindingImpl(DataBindingComponent paramComponent, View paramView)
  {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 5, null, sViewsWithIds));
  }
  
  private CategoryItemBindingImpl(DataBindingComponent paramComponent, View paramView, Object[] bindings)
  {
    // The superclass takes description before title, so slot 4 (tvCategoryDescription) is passed
    // ahead of slot 3 (tvCategoryTitle).
    super(paramComponent, paramView, (View)bindings[1], (ImageView)bindings[2], (TextView)bindings[4], (TextView)bindings[3]);
    ((ConstraintLayout)bindings[0]).setTag(null);
    // Keys the binding on its root view so it can be looked up from that view later.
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
