/*
 * Abstract binding that holds an action button, a loading view and a web view. It declares no
 * inflate method, so instances come only from a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.app.tgtg.customview.TGTGLoadingView;

public abstract class WebViewBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final Button actionButton;
    public final TGTGLoadingView loadingView;
    public final WebView webView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public WebViewBinding(Object component, View view, Button button, TGTGLoadingView tGTGLoadingView, WebView webView) {
        // The 0 declares that no observable fields are tracked.
        super(component, view, 0);
        this.actionButton = button;
        this.loadingView = tGTGLoadingView;
        this.webView = webView;
    }
}
