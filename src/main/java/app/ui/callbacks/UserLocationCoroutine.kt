/*
 * Resolves the user's coordinates from the saved location mode. A selected location is returned
 * straight from settings. Current-location mode requests a live fix, records it on the manager and
 * in settings, and returns it. Any other mode throws NoLocationException.
 */
package app.ui.callbacks

import locationpicker.LocationManager2
import app.exceptions.NoLocationException
import app.settings.AppSettings2
import com.app.tgtg.model.remote.item.LatLngInfo

suspend fun LocationManager2.userLocation(): LatLngInfo {
    val locationType = AppSettings2.locationType()
    val isYourLocation = locationType.equals("Your location", ignoreCase = true)
    if (!isYourLocation) {
        val isSelected = locationType.equals("Selected location", ignoreCase = true)
        if (!isSelected) {
            throw NoLocationException(false)
        }
        return LatLngInfo(
            latitude = AppSettings2.latitude(),
            longitude = AppSettings2.longitude()
        )
    }
    // When location is unavailable this throws before any request is made.
    if (!this.isLocationAvailable()) {
        val denied = !this.isLocationAvailable()
        throw NoLocationException(denied)
    }
    val geo = try {
        this.getCurrentLocationAsync(false)
    } catch (e: Throwable) {
        throw NoLocationException(!this.isLocationAvailable())
    }
    if (geo != null) {
        this.updateLocation(geo)
        val pos = LatLngInfo(geo.latitude, geo.longitude)
        AppSettings2.saveLocation(pos.latitude, pos.longitude)
        return pos
    }
    // A request that completes without a fix returns (0.0, 0.0) and leaves the saved location
    // unchanged.
    return LatLngInfo(0.0, 0.0)
}
