package webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.app.tgtg.R
import com.app.tgtg.activities.webview.WebViewActivity
import com.app.tgtg.customview.TGTGLoadingView
import java.net.URISyntaxException

/**
 * WebViewActivity's client: shows the loading animation while a page loads, keeps web pages
 * (http/https) inside the web view and hands other links (mail, phone, store, intent) to the
 * system.
 */
class WebViewClientImpl(private val activity: WebViewActivity) : WebViewClient() {

    private fun loadingView(): View? = activity.findViewById<TGTGLoadingView>(R.id.loadingAnimation)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadingView()?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        loadingView()?.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUrl(request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(Uri.parse(url))

    private fun handleUrl(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            return false
        }
        try {
            // An intent link is opened as the intent it describes, as a browser would: browsable,
            // with no component or selector of its own.
            activity.startActivity(
                if (scheme == "intent") Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                } else Intent(Intent.ACTION_VIEW, uri)
            )
        } catch (e: ActivityNotFoundException) {
            // No app handles this link; the page stays as it is.
        } catch (e: URISyntaxException) {
            // A malformed intent link opens nothing.
        }
        return true
    }
}
