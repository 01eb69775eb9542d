/*
 * Click listener that forwards any tap to the presenter's attachment request handler.
 */
package app.contactus

import android.view.View

internal class ContactUsAttachmentClick(private val fragment: ContactUsView2) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.presenter.onAttachmentRequested()
    }
}
