/*
 * Concrete binding for the rating dialog layout. The public constructor asks the runtime to
 * collect the views named in VIEW_IDS into a 24-slot array. The private one casts those slots into
 * RatingDialogBinding's twenty-two fields, clears the root's binding tag, registers itself on the
 * root view and schedules a first pass. With no variables, dirtyFlags holds 0 or 1 once
 * construction ends, and a pass only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public final class RatingDialogBindingImpl extends RatingDialogBinding {

  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Slots 1 to 23 come from these ids; slot 0 is the layout root, which mapBindings fills from
    // its tag.
    VIEW_IDS.put(R.id.bucketTitle, 1);
    VIEW_IDS.put(R.id.cardView, 2);
    VIEW_IDS.put(R.id.contentLayout, 3);
    VIEW_IDS.put(R.id.storeName, 4);
    VIEW_IDS.put(R.id.collectedInfo, 5);
    VIEW_IDS.put(R.id.closeBtn, 6);
    VIEW_IDS.put(com.app.tgtg.R.id.title, 7);
    VIEW_IDS.put(R.id.titlePost, 8);
    VIEW_IDS.put(R.id.starOne, 9);
    VIEW_IDS.put(R.id.starTwo, 10);
    VIEW_IDS.put(R.id.starThree, 11);
    VIEW_IDS.put(R.id.starFour, 12);
    VIEW_IDS.put(R.id.starFive, 13);
    VIEW_IDS.put(R.id.ratingHelperText, 14);
    VIEW_IDS.put(R.id.wouldBuyAgainLayout, 15);
    VIEW_IDS.put(R.id.wouldBuyAgainIcon, 16);
    VIEW_IDS.put(R.id.wouldBuyAgainTitlePost, 17);
    VIEW_IDS.put(R.id.wouldBuyAgainTitle, 18);
    VIEW_IDS.put(R.id.wouldBuyAgainBtns, 19);
    VIEW_IDS.put(R.id.wouldBuyAgainPositiveBtn, 20);
    VIEW_IDS.put(R.id.wouldBuyAgainNegativeBtn, 21);
    VIEW_IDS.put(R.id.btnSubmit, 22);
    VIEW_IDS.put(R.id.btnNegative, 23);
  }

  public long dirtyFlags;

  public RatingDialogBindingImpl(
      final androidx.databinding.DataBindingComponent bindingComponent,
      final View root
  ) {
    // 24 = the root at slot 0 plus the 23 ids in VIEW_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, VIEW_IDS));
  }

  private RatingDialogBindingImpl(
      final androidx.databinding.DataBindingComponent bindingComponent,
      final View root,
      final Object[] bindings
  ) {

    // Slots follow the base constructor's parameter order. Slot 23 (btnNegative) comes first for
    // negativeButton and slot 22 (btnSubmit) second for submitButton, and the star slots 13, 12,
    // 9, 11, 10 follow the alphabetical star field order.
    super(
        bindingComponent,
        root,
        (Button) bindings[23],
        (Button) bindings[22],
        (TextView) bindings[1],
        (CardView) bindings[2],
        (ImageView) bindings[6],
        (TextView) bindings[5],
        (ConstraintLayout) bindings[3],
        (TextView) bindings[14],
        (ImageView) bindings[13],
        (ImageView) bindings[12],
        (ImageView) bindings[9],
        (ImageView) bindings[11],
        (ImageView) bindings[10],
        (TextView) bindings[4],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (ImageView) bindings[16],
        (RelativeLayout) bindings[15],
        (TextView) bindings[21],
        (TextView) bindings[20],
        (TextView) bindings[18],
        (TextView) bindings[17]
    );

    dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets the runtime find this binding from the root view.
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // One pending bit, so the first frame runs one pass.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // A pass has no views to update and only clears the bit.
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Reports true until the next pass clears the bit.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Re-arms the single bit and schedules a pass.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(
      final int localFieldId,
      final Object object,
      final int fieldId
  ) {
    // No observable fields are registered, so nothing is handled.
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
