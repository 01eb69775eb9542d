package app.bottomsheet

import com.app.tgtg.customview.WebView

/** Shows the "call support" popup for a phone number tapped in the web view. */
fun WebView.showSupportPopup(message: String?) = WebView.showSupportPopup(this, message)
