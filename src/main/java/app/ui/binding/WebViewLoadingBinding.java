package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.customview.WebView;

import app.ui.toolbar.ToolbarBinding;

/**
 * Base binding for a web view screen with a loading view and an included toolbar binding.
 */
public abstract class WebViewLoadingBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  public final TGTGLoadingView loadingView;

  /**
   * Null when the layout has no toolbar view in slot 1.
   */
  public final ToolbarBinding toolbarBinding;

  public final WebView webView;

  /**
   * The view at the bottom of the screen (id footer), which takes the bottom inset; null when the
   * layout has none.
   */
  public final View footer;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public WebViewLoadingBinding(final Object _bindingComponent, final View _root,
                               final TGTGLoadingView loadingView,
                               final ToolbarBinding toolbarBinding,
                               final WebView webView) {
    super(_bindingComponent, _root, 0);
    this.loadingView = loadingView;
    this.toolbarBinding = toolbarBinding;
    this.webView = webView;
    this.footer = _root.findViewById(com.app.tgtg.R.id.footer);
  }
}
