/*
 * Loads the message URL passed in by the caller into a WebView with JavaScript on, and decides on
 * back what leaving means. The blocking flag comes only from the starting intent, so a launch
 * without it makes the message dismissible.
 */
package com.app.tgtg.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.obnedor.common.BaseActivity
import app.settings.AppSettings2
import com.app.tgtg.R

/**
 * Shows the server's message page (app_settings.openMessageUrl, extra MESSAGE_URL).
 * With BLOCK_APP (app_settings.onAppOpenMessage "blocking") the message cannot be left: back
 * closes the whole app. Otherwise back closes the message and its URL is stored as seen, so
 * AppSettingsManager does not show it again.
 */
class ServerMessageActivity : BaseActivity() {

    private var messageUrl: String? = null
    private var blockApp: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.server_message_view)
        messageUrl = intent.getStringExtra("MESSAGE_URL")
        blockApp = intent.getBooleanExtra("BLOCK_APP", false)

        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        // With no URL extra the page stays blank, and back then stores nothing as seen.
        messageUrl?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (blockApp) {
            finishAffinity()
            return
        }
        // The URL is recorded only on a dismissal; finishAffinity above returns first, so a
        // blocking message is never stored as seen.
        messageUrl?.let {
            AppSettings2.appSettingsPrefs.edit().putString("lastSeenServerMessageUrl", it).apply()
        }
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
