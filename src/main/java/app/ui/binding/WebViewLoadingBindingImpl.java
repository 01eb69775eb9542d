/*
 * Concrete binding for a web-view screen whose root is a ConstraintLayout. It maps the toolbar,
 * web view and loading animation into a four-slot array and wraps the toolbar view in its own
 * ToolbarBinding. Otherwise it behaves like a binding with no variables: one dirty bit, set at
 * construction and by invalidateAll, and cleared by each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.customview.WebView;

import app.ui.toolbar.ToolbarBinding;

public final class WebViewLoadingBindingImpl extends WebViewLoadingBinding {

  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.toolbar, 1);
    VIEW_IDS.put(R.id.webView, 2);
    VIEW_IDS.put(R.id.loadingAnimation, 3);
  }

  public long dirtyFlags;

  public WebViewLoadingBindingImpl(final DataBindingComponent bindingComponent, final View root) {
    // 4 slots: the root at 0 plus toolbar, webView and loadingAnimation at 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
  }

  private WebViewLoadingBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

    // The toolbar slot is null when no view with id toolbar was mapped; in that case
    // toolbarBinding is null and ToolbarBinding.bind is not called. The base constructor then
    // looks up the footer view on the root by itself.
    super(
        bindingComponent, root, (TGTGLoadingView) bindings[3],
        bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null,
        (WebView) bindings[2]
    );
    dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets the runtime return this binding for the root view.
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // One pending bit, so a single pass runs after construction.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // There is nothing to bind, so a pass only clears the bit, and hasPendingBindings turns
      // false.
      dirtyFlags = 0L;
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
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
