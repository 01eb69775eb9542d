/*
 * Builds the order row binding from an inflated view. mapBindings fills an 18-slot array with the
 * root in slot 0 and the id-keyed views in slots 1 to 17, and the private constructor passes the
 * right slots to the superclass. The row binds no variables, so the dirty flag only marks that the
 * first binding pass is still due; executeBindings clears it and does nothing else.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class OrderItemBindingImpl
  extends OrderItemBinding
{
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long dirtyFlags = -1L;
  
  static
  {
    // Slot numbers must match the casts in the private constructor; a changed number would hand
    // the superclass the wrong view or fail with ClassCastException.
    sViewsWithIds.put(R.id.cvOrder, 1);
    sViewsWithIds.put(R.id.storeImageLayout, 2);
    sViewsWithIds.put(R.id.ivStoreLogo, 3);
    sViewsWithIds.put(R.id.orderStatus, 4);
    sViewsWithIds.put(R.id.storeName, 5);
    sViewsWithIds.put(R.id.collectionNotConfirmed, 6);
    sViewsWithIds.put(R.id.notCollected, 7);
    sViewsWithIds.put(R.id.collectionTime, 8);
    sViewsWithIds.put(R.id.purchaseDate, 9);
    sViewsWithIds.put(R.id.overallRating, 10);
    sViewsWithIds.put(R.id.starOne, 11);
    sViewsWithIds.put(R.id.starTwo, 12);
    sViewsWithIds.put(R.id.starThree, 13);
    sViewsWithIds.put(R.id.starFour, 14);
    sViewsWithIds.put(R.id.starFive, 15);
    sViewsWithIds.put(R.id.btnArrow, 16);
    sViewsWithIds.put(R.id.tvPendingCollection, 17);
  }
  
  public OrderItemBindingImpl(DataBindingComponent paramComponent, View paramView)
  {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 18, null, sViewsWithIds));
  }
  
  private OrderItemBindingImpl(DataBindingComponent paramComponent, View paramView, Object[] bindings)
  {
    // Stars are passed as slots 15, 14, 11, 13, 12 to meet the superclass order five, four, one,
    // three, two; slot 0 is the RelativeLayout root, which becomes rootLayout.
    super(paramComponent, paramView, (TextView)bindings[6], (TextView)bindings[8], (CardView)bindings[1], (ImageView)bindings[3], (TextView)bindings[7], (ImageView)bindings[4], (LinearLayout)bindings[10], (RelativeLayout)bindings[0], (TextView)bindings[9], (ImageView)bindings[15], (ImageView)bindings[14], (ImageView)bindings[11], (ImageView)bindings[13], (ImageView)bindings[12], (TextView)bindings[5], (TextView)bindings[17]);
    // btnArrow and storeImageLayout get slots but no fields, so they are held only while the
    // constructor runs.
    ImageView btnArrow = (ImageView)bindings[16];
    RelativeLayout storeImageLayout = (RelativeLayout)bindings[2];
    this.rootLayout.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    // Schedules the first binding pass, which clears the dirty flag.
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
