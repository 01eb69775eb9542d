/*
 * Logs a map location-update analytics event with "Was_GPS" set to true, then asks the fragment to
 * update its map camera.
 */
package app.browse.map

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager

class GpsUpdateAction(private val browser: BrowseMapFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsManager.trackEventWithValue(
            AnalyticsEvent.ACTION_UPDATE_LOCATION_MAP,
            "Was_GPS",
            true
        )
        browser.updateMapCamera()
    }
}
