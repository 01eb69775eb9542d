/*
 * Click listener that triggers the hosting activity's back press on any tap.
 */
package app.contactus

import android.view.View

internal class ContactUsToolbarBackClick(private val fragment: ContactUsView2) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.activity.onBackPressed()
    }
}
