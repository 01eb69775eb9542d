package app.bottomsheet

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.app.tgtg.customview.WebView

/**
 * Keeps all navigation inside the given web view and shows its progress view while a page loads.
 */
class LoadingWebViewClient(
    private val webView: WebView
) : WebViewClient() {

    override fun onPageFinished(
        view: android.webkit.WebView,
        url: String
    ) {
        webView.progressView?.visibility = View.GONE
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(
        view: android.webkit.WebView,
        url: String,
        favicon: Bitmap?
    ) {
        webView.progressView?.visibility = View.VISIBLE
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Request-based overload used on newer platforms; the string overload below repeats the same
     * logic for older ones.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: android.webkit.WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.getUrl()
        // Phone links cannot load in a web view: devices without telephony show the number in a
        // popup, others open the dialer.
        if (url.toString().startsWith("tel:")) {
            if (!webView.context.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_TELEPHONY
                )
            ) {
                // Drops the four-character "tel:" prefix so only the number is shown.
                webView.showSupportPopup(url.toString().substring(4))
            } else {
                val intent = Intent(Intent.ACTION_DIAL, url)
                webView.activity!!.startActivity(intent)
                view.reload()
            }
        } else {
            view.loadUrl(url.toString())
        }

        // Always true, so the web view never handles a navigation on its own; other links are
        // loaded here by hand.
        return true
    }

    override fun shouldOverrideUrlLoading(
        view: android.webkit.WebView,
        url: String
    ): Boolean {
            if (url.startsWith("tel:")) {
                if (!webView.context.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_TELEPHONY
                    )
                ) {
                    webView.showSupportPopup(url.substring(4))
                } else {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    webView.activity!!.startActivity(intent)
                    view.reload()
                }

            } else {
                view.loadUrl(url)
            }
            return true
    }


    /**
     * Load errors are deliberately ignored, so the progress view is hidden only by onPageFinished.
     */
    override fun onReceivedError(
        view: android.webkit.WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {

    }


    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: android.webkit.WebView,
        request: WebResourceRequest,
        rerr: WebResourceError
    ) {

    }
}
