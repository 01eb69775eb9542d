/*
 * A WebView subclass that enables DOM storage, JavaScript, file access and wide-viewport overview
 * loading. It routes page events to a LoadingWebViewClient built around itself. Callers set
 * progressView and activity, and the companion shows a support popup on that activity.
 */
package com.app.tgtg.customview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.app.tgtg.R
import app.bottomsheet.ConfirmPopupBuilder
import app.bottomsheet.LoadingWebViewClient

class WebView(context: Context?, attrs: AttributeSet?) : android.webkit.WebView(context!!, attrs) {

    var progressView: TGTGLoadingView? = null
    var activity: Activity? = null

    init {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        webViewClient = LoadingWebViewClient(this)
    }

    companion object {
        fun showSupportPopup(webView: WebView, message: String?) {
            // Without an activity there is nothing to show the popup on.
            val b = ConfirmPopupBuilder(webView.activity ?: return)
            b.setTitle2(R.string.mystore_support_popup_header)
            b.description = webView.resources.getString(R.string.mystore_support_popup_content).format(message)
            b.animResource = R.drawable.ic_call_24px
            // The popup is shown only while the activity is not finishing. Otherwise it is built
            // and then dropped.
            if(webView.activity?.isFinishing == false) {
                b.show()
            }
        }
    }
}
