/*
 * Opens the country list for a tap on the country field.
 */
package app.alrivel

import android.view.View
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment

/** A tap on the store signup's country field opens the country list below the field. */
class ToolbarBackClick(private val fragment: AlriVelCountryFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Does nothing when the fragment has no popup.
        fragment.getCountryPopup()?.show(view)
    }
}
