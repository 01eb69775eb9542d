/*
 * Packs url, title and destination as extras under the keys URL, TITLE and DESTINATION, starts the
 * web view screen, then plays a right-to-left slide.
 */
package webview

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.webview.WebViewActivity

/**
 * Opens url in the in-app web view with the given toolbar title; destination tells the web view
 * which page it shows.
 */
fun showUrl(activity: Activity, destination: String, url: String, title: Int) {
    val intent = Intent(activity, WebViewActivity::class.java)
    intent.putExtra("URL", url)
    intent.putExtra("TITLE", title)
    intent.putExtra("DESTINATION", destination)
    activity.startActivity(intent)
    // Must follow startActivity so that it replaces that start's animation.
    activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
}
