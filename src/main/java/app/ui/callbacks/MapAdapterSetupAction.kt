package app.ui.callbacks

import com.app.tgtg.activities.locationpicker.refactored.LocationPickerOverlayRefactored
import com.app.tgtg.R.id as ViewIds

/**
 * Refreshes the location overlay now and again once the map adapter is ready.
 */
class MapAdapterSetupAction(private val owner: LocationPickerView) : () -> Unit {
    override fun invoke() {
        owner
            .findViewById<LocationPickerOverlayRefactored>(ViewIds.locationOverLayRefactored)
            .refresh()
        // Refreshes immediately, then again once the map adapter reports ready, so the overlay
        // reflects final map state.
        owner.mapAdapter.setOnCameraIdleCallback(OverlayRefreshAction(owner))
    }
}
