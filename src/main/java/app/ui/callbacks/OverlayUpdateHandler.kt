/*
 * A deferred action that, when invoked, finds the overlay view and passes it the latitude captured
 * at construction.
 */
package app.ui.callbacks

import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored

class OverlayUpdateHandler(
    private val view: LocationPickerView,
    private val latitude: Double
) : Function0<Unit> {

    override fun invoke() {
        val overlay: LocationPickerOverlayRefactored = view.findViewById<LocationPickerOverlayRefactored>(
            R.id.locationOverLayRefactored
        )
        overlay.updateLatitude(latitude)
    }
}
