/*
 * Three plain mutable fields, null or 0 until set, that survive the activity's recreation because
 * the view model outlives the activity.
 */
package webview

import androidx.lifecycle.ViewModel

/**
 * What WebViewActivity shows, kept across configuration changes: the page URL (with the
 * "webview=1" marker), the toolbar title resource (0 for none) and the DESTINATION extra naming
 * the page (e.g. the web form whose submit button sets a result).
 */
class WebViewModel : ViewModel() {
    var url: String? = null
    var title: Int = 0
    var destination: String? = null
}
