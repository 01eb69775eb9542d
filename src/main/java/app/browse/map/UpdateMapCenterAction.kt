/*
 * Animates the map to the fragment's last position at the zoom the adapter gives for the selected
 * marker, passing no-op callbacks.
 */
package app.browse.map

import app.map.GeoPoint

class UpdateMapCenterAction(private val browser: BrowseMapFragment) : () -> Unit {
    override fun invoke() {
        // Both lastPosition and selectedMarkerId must be non-null here, or the !! throws.
        browser.mapAdapter.animateTo(
            GeoPoint(browser.lastPosition!!.latitude, browser.lastPosition!!.longitude),
            browser.mapAdapter.zoomFor(
                browser.selectedMarkerId!!
            ),
            NoOpCallback,
            NoOpSuccessCallback
        )
    }
}
