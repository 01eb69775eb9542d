/*
 * Shows a URL in a JavaScript-enabled WebView, storing the intent extras in WebViewModel and
 * appending webview=1 to the URL when it is missing. Back navigation walks the page history first,
 * then leaves to home or to the previous screen. Pages reach the activity through a JavaScript
 * interface named Android, whose submitBtnClicked ends the flow. File-chooser results come back
 * through onActivityResult, which reads filePathCallback and picturePath, so both must be set
 * before the chooser result arrives.
 */
package com.app.tgtg.activities.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.activity.viewModels
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.applyStatusBarColor
import app.hilt.base.DonationClickListener
import navigation.finishToHome
import app.obnedor.common.BaseActivity
import webview.WebChromeClientImpl
import webview.WebViewClientImpl
import webview.WebViewModel
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.customview.WebView
import android.widget.ImageButton
import android.widget.TextView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class WebViewActivity : BaseActivity() {

    private val viewModel: WebViewModel by viewModels()
    var started = true
    private var clearCookies = false

    var filePathCallback: android.webkit.ValueCallback<Array<Uri>>? = null
    private val webView: WebView get() = findViewById(R.id.webView)
    private val loadingAnimation: TGTGLoadingView get() = findViewById(R.id.loadingAnimation)
    private val ivToolbarBack: ImageButton? get() = findViewById(R.id.ivToolbarBack)
    private val tvToolbarTitle: TextView? get() = findViewById(R.id.tvToolbarTitle)
    var picturePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.webview_container_template)
        applyStatusBarColor(window, this, R.color.background_beige)
        if (intent.hasExtra("URL")) {
            val url = intent.getStringExtra("URL")
            // For example, a URL with query a=1 gains &webview=1, while a URL that already
            // contains webview=1 is stored unchanged.
            if (!url!!.contains("webview=1")) {
                val finalUrl = Uri.parse(url).buildUpon().appendQueryParameter("webview", "1").build().toString()
                viewModel.url = finalUrl
            } else {
                viewModel.url = url
            }
        } else {
            Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
            onBackPressed()
        }
        if (intent.hasExtra("TITLE")) {
            // TITLE holds a string resource id; the default 0 means no title and leaves the
            // toolbar text as it is.
            viewModel.title = intent.getIntExtra("TITLE", 0)
        }
        if (intent.hasExtra("DESTINATION")) {
            viewModel.destination = intent.getStringExtra("DESTINATION")
        }
        if (intent.getBooleanExtra("PARTNER_LOGIN", false)) {
            // track screen event
            AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_MYSTORE_LOGIN)
        }
        clearCookies = intent.getBooleanExtra("CLEAR_COOKIES", false)
        ivToolbarBack!!.setOnClickListener(DonationClickListener(this, 8))
        loadingAnimation.visibility = View.GONE
        // The loading view starts hidden and is handed to the WebView as its progressView; the
        // WebView and both client classes also receive this activity.
        webView.progressView = loadingAnimation
        webView.activity = this
        webView.webViewClient = WebViewClientImpl(this)
        webView.webChromeClient = WebChromeClientImpl(this)
        webView.settings.javaScriptEnabled = true
        // Pages call Android.submitBtnClicked(); only methods marked @JavascriptInterface are
        // reachable from script.
        webView.addJavascriptInterface(JsBridge(), "Android")
        if (viewModel.title != 0) {
            tvToolbarTitle!!.setText(viewModel.title)
        }
        // With CLEAR_COOKIES set, the cache, history and all cookies are wiped before the first
        // load, and flush writes the cookie removal to storage, so the page loads without earlier
        // cookies.
        if (clearCookies) {
            webView.clearCache(true)
            webView.clearHistory()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
        webView.loadUrl(viewModel.url!!)
        applyBottomNavMargins()
    }

    /**
     * A back key-down goes to onBackPressed so it walks page history first; key-up events and all
     * other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!=null) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Steps through history while the WebView can go back. Otherwise, as the only activity in its
     * task it goes to home; if not, it closes with a left-to-right slide.
     */
    override fun onBackPressed() {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            if (isTaskRoot) {
                finishToHome(this)
            } else {
                super.onBackPressed()
                overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
                finish()
            }
        }
    }

    inner class JsBridge {
        /** An instance of this class will be registered as a JavaScript interface  */

        @JavascriptInterface
        fun submitBtnClicked() {
            // Interface calls arrive off the main thread, so finishing is posted with
            // runOnUiThread. setResult(1267) comes first, and only when destination equals
            // alrivel.
            if (viewModel.destination == "alrivel") {
                setResult(1267)
            }
            this@WebViewActivity.runOnUiThread { finishToHome(this@WebViewActivity) }
        }
    }

    /**
     * Creates an empty, uniquely named .jpg in the public Pictures directory, named JPEG_ plus the
     * current time in yyyyMMdd_HHmmss plus _, then a random part added by createTempFile.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName =
            "JPEG_" + timeStamp + "_"
        val storageDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Always answers the pending callback. RESULT_OK with returned data uses that Uri, and
     * RESULT_OK without data falls back to picturePath. Any other result passes null, which the
     * WebView treats as a cancelled chooser. Clearing the field afterwards means a later result
     * cannot reach the same callback again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var results: Array<Uri>? = null

        //Check if response is positive
        if (resultCode == RESULT_OK) {
            if (data != null && data.data != null) {
                val dataString = data.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            } else {
                if (picturePath != null) {
                    results = arrayOf(Uri.parse(picturePath))
                }
            }
        }
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }
}
