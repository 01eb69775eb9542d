/*
 * Turns a one-shot location callback into a suspended coroutine result. Whichever callback arrives
 * first stops the provider and resumes the continuation with a point or with null.
 */
package app.ui.callbacks

import locationpicker.LocationManager2
import android.location.Location
import location.LocationListener
import app.map.GeoPoint
import kotlinx.coroutines.CancellableContinuation

class LocationResultHandler(
    private val manager: LocationManager2,
    private val continuation: CancellableContinuation<GeoPoint?>
) : LocationListener {

    override fun onLocation(location: Location) {
        manager.locationProvider.stopUpdates()
        manager.currentLocation = manager.toLatLng(location)
        // This check skips resuming a continuation that was already resumed or cancelled, so a
        // second callback has no effect.
        if (continuation.isActive) {
            val result: Result<GeoPoint?> = Result.success(manager.currentLocation)
            continuation.resumeWith(result)
        }
    }

    override fun onAvailabilityChanged(available: Boolean) {
        if (!available) {
            manager.locationProvider.stopUpdates()
            if (continuation.isActive) {
                val result: Result<GeoPoint?> = Result.success(null)
                continuation.resumeWith(result)
            }
        }
    }
}
