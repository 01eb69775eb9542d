/*
 * Usable as a plain () -> Unit callback, such as the map's camera-idle callback, and looks the
 * overlay up by id on each call.
 */
package app.ui.callbacks

import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored
import com.app.tgtg.R.id as ViewIds

/**
 * Refreshes the location overlay.
 */
class OverlayRefreshAction(private val owner: LocationPickerView) : () -> Unit {
    override fun invoke() {
        val overlay = owner
            .findViewById<LocationPickerOverlayRefactored>(ViewIds.locationOverLayRefactored)
        overlay.refresh()
    }
}
