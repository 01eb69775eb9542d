package hoststubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the system web view's frame on this host (no web view renderer): WebView hands setFrame to its
 * renderer, which Robolectric's empty one drops, so a web view never took the bounds its parent lays out. Here it
 * takes them, as the renderer does; all else is Robolectric's ShadowWebView.
 */
@Implements(WebView.class)
public class ShadowFramedWebView extends ShadowWebView {
    @RealObject WebView webView;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
