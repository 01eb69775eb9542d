/*
 * Builds the panel binding from an inflated view. mapBindings fills a ten-slot array with the root
 * in slot 0 and nine id-keyed views, and the private constructor passes eight of them to the
 * superclass. The layout binds no variables, so the dirty flag only marks a pending first pass,
 * which executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class StoreInfoBindingImpl
  extends StoreInfoBinding
{
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at 0 here, unlike the other bindings in this package, and is set in the constructor
   * instead.
   */
  public long dirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(com.app.tgtg.R.id.title, 2);
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.btnChangeLocation, 4);
    sViewsWithIds.put(R.id.instaLine, 5);
    sViewsWithIds.put(R.id.instaIcon, 6);
    sViewsWithIds.put(R.id.instaTitle, 7);
    sViewsWithIds.put(R.id.instaDescription, 8);
    sViewsWithIds.put(R.id.btnFollowOnInsta, 9);
  }
  
  public StoreInfoBindingImpl(DataBindingComponent paramComponent, View paramView)
  {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 10, null, sViewsWithIds));
  }
  
  private StoreInfoBindingImpl(DataBindingComponent paramComponent, View paramView, Object[] bindings)
  {
    // The order follows the superclass: slots 4 and 9 are the buttons, 3 and 8 the descriptions, 6
    // the icon, 5 the line, then 7 instaTitle and 2 title.
    super(paramComponent, paramView, (Button)bindings[4], (Button)bindings[9], (TextView)bindings[3], (TextView)bindings[8], (ImageView)bindings[6], (View)bindings[5], (TextView)bindings[7], (TextView)bindings[2]);
    // The content container gets slot 1 but no field, so it is only read here.
    ConstraintLayout content = (ConstraintLayout)bindings[1];
    // Set to all bits first and then narrowed to 1 under the lock; hasPendingBindings is true
    // either way until the first pass.
    this.dirtyFlags = -1L;
    ((ConstraintLayout)bindings[0]).setTag(null);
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
