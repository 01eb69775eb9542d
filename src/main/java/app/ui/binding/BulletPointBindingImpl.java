/*
 * Concrete binding that pushes the text variable into the label view. setText records a change as
 * a bit in dirtyFlags under the object's lock, and requestRebind schedules a pass. executeBindings
 * then takes the flags, clears them, and writes the text when either bit is set. setVariable
 * routes id 1 through setText.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class BulletPointBindingImpl extends BulletPointBinding {

  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.tvBulletPoint, 2);
  }

  // bit 0: text changed, bit 1: full rebind
  public long dirtyFlags;

  public BulletPointBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
    // Asks the runtime for 3 slots: the two tagged views land at indices 0 and 1, and VIEW_IDS
    // fills index 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
  }

  private BulletPointBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

    super(
        bindingComponent, root, (RelativeLayout) bindings[0],
        (TextView) bindings[1]
    );
    dirtyFlags = -1L;
    // Clears the binding tags the runtime used to find these views, now that they are mapped.
    container.setTag(null);
    label.setTag(null);
    // Registers this binding on the root view so the runtime can return it for that view.
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Starts with the full-rebind bit, so the first pass writes the label even if setText is
      // never called; the label then receives whatever text holds, null if it was never set.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copies the flags and then zeroes them under the lock. A setText arriving during the pass
      // sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    final String text = this.text;

    // Mask 3 covers both bits. After construction the flags are 2, and 2 & 3 = 2, so the label is
    // set. After setText alone they are 1, and 1 & 3 = 1, so it is set too.
    if ((dirtyFlags & 3L) != 0) {
      TextViewBindingAdapter.setText(label, text);
    }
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
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void setText(final String text) {
    this.text = text;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    // Notifies property id 1, the same id setVariable accepts, then schedules the rebind.
    notifyPropertyChanged(1);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Variable id 1 is the one the setter notifies; any other id is not a variable of this layout.
    if (variableId == 1) {
      setText((String) variable);
      return true;
    }
    return false;
  }
}
