/*
 * Click listener that tells the presenter an email is no longer required.
 */
package app.contactus

import android.view.View

internal class ContactUsEmailClick(private val fragment: ContactUsView2) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.presenter.onEmailRequiredChanged(false)
    }
}
