/*
 * Hands each VIEW intent that carries a data string to a DeepLinkRunnable on a new thread. This
 * happens whether the intent launched the activity or was delivered to it later.
 */
package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.os.Bundle
import app.obnedor.common.BaseActivity
import tracking.DeepLinkRunnable

/** This activity starts a new thread to track opened campaign deep links **/
class TrackDeepLinkActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // Forwards the launch intent through onNewIntent so first launches and later deliveries
        // share one path.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.also {
            val action = it.action
            val dataString = it.dataString
            if (Intent.ACTION_VIEW == action && dataString != null) {
                Thread(DeepLinkRunnable(dataString, this, 2)).start()
            }
        }
    }
}
