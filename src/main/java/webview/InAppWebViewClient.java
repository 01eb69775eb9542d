/*
 * Extends the platform web view client with one atomic flag that both the page-finish callback and
 * a timer may test, so the listener is called at most once.
 */
package webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Web view client of an in-app message: its listener is told once that the page has finished, when the page
 * reports it or when the maximum wait time has run out, whichever comes first.
 */
public class InAppWebViewClient extends WebViewClient {
    public static final String TAG = BrazeLogger.getBrazeLogTag(InAppWebViewClient.class);

    public IWebViewClientStateListener listener;
    // Set by the first path that tells the listener.
    public final AtomicBoolean pageFinished = new AtomicBoolean(false);

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // compareAndSet flips the flag only once, even across threads. Later finishes, such as
        // after a redirect, do nothing, and with no listener the flag stays clear.
        if (listener != null && pageFinished.compareAndSet(false, true)) {
            listener.onPageFinished();
        }
    }
}
