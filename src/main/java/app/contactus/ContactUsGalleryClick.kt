/*
 * Click listener that forwards any tap to the presenter's close handler.
 */
package app.contactus

import android.view.View

internal class ContactUsGalleryClick(private val fragment: ContactUsView2) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.presenter.onCloseClicked()
    }
}
