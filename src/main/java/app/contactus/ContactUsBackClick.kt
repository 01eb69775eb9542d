/*
 * Click listener that passes any tap to the presenter's submit handler.
 */
package app.contactus

import android.view.View

internal class ContactUsBackClick(private val fragment: ContactUsView2) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.presenter.onSubmitClicked()
    }
}
