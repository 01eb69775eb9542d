/*
 * Finds the device's location and keeps a looked-up name for it in the user's settings.
 * getCurrentLocationAsync first tries the fused client's last known fix. If that fails, or the
 * caller skips it, it registers a LocationResultHandler and suspends until the coroutine is
 * resumed. updateLocation copies a point into the shared geoLocation, looks up its name through
 * the API and saves it under the user's id plus "_yourlocation". The companion's create gives one
 * instance per process.
 */
package locationpicker

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.api.ApiClient
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.google.android.gms.tasks.Tasks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import location.LocationListener
import location.LocationProvider
import app.map.GeoPoint
import app.settings.AppSettings2
import app.database.UserSession
import app.ui.callbacks.LocationResultHandler
import com.google.android.gms.maps.model.LatLng

class LocationManager2(val context: Context) {
    val geoLocation: GeoLocation = GeoLocation()
    var locationProvider: LocationProvider = LocationProvider(context)
    /** Asks the system to turn location on where the settings do not allow the request. */
    val locationRequester: LocationProvider get() = locationProvider
    /**
     * Stays (0.0, 0.0) until a fix is stored, and getCurrentLocationAsync returns it as it stands.
     */
    var currentLocation: GeoPoint = GeoPoint(0.0, 0.0)
    lateinit var locationCallback: LocationListener
    /**
     * Null until a lookup succeeds; a failed lookup leaves it unchanged.
     */
    var savedLocation: String? = null

    /**
     * Zero is PackageManager.PERMISSION_GRANTED.
     */
    fun hasFineLocationPermission() =
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0

    fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider counts, so network-only location is reported as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun toLatLng(location: Location) =
        location.let { GeoPoint(it.latitude, it.longitude) }

    fun isLocationAvailable() =
        hasFineLocationPermission() && isLocationEnabled()

    fun updateLocation(currentGeoPoint: GeoPoint) {
        // When the point matches geoLocation and a name is already known, no lookup is made; the
        // known name is written again.
        if (geoLocation.equals(LatLng(currentGeoPoint.latitude, currentGeoPoint.longitude)) && !savedLocation.isNullOrEmpty()) {
            AppSettings2.usersettings.edit()
                .putString(
                    UserSession.instance.user.userId + "_yourlocation",
                    savedLocation
                )
                .apply()
        } else {
            // geoLocation is mutated in place and is the request body sent to lookupLocation.
            geoLocation.latitude = currentGeoPoint.latitude
            geoLocation.longitude = currentGeoPoint.longitude
            // The request runs on the IO scheduler and the result is delivered on the main thread.
            // The empty error handler drops failures, so the stored name stays as it was.
            ApiClient.getInstance().apiService.lookupLocation(geoLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The looked-up address is kept and stored under the user's key.
                    savedLocation = it.name
                    AppSettings2.usersettings.edit()
                        .putString(UserSession.instance.user.userId + "_yourlocation", savedLocation)
                        .apply()
                }, { })
        }
    }

    suspend fun getCurrentLocationAsync(useCachedMapLocation: Boolean): GeoPoint {
        if (!useCachedMapLocation) {
            // Tasks.await blocks the calling thread until the task completes. The result is null
            // when the client has no last fix, and the code then falls through to requesting
            // updates.
            val location: Location? = Tasks.await(locationProvider.fusedLocationClient.lastLocation)
            val latLng: GeoPoint? = location?.let { toLatLng(it) }
            if (latLng != null) {
                currentLocation = latLng
                return latLng
            }
        }
        // Waits for the location callback, then returns the latest stored location.
        suspendCancellableCoroutine<GeoPoint?> { continuation ->
            locationProvider.stopLocationUpdates()
            // Any earlier updates are stopped first, so only this handler holds the continuation.
            locationCallback = LocationResultHandler(this, continuation)
            // Without fine location permission no updates are requested, so the coroutine fails
            // at once, as a failed fix does for its callers.
            if (hasFineLocationPermission()) {
                locationProvider.requestLocationUpdates(
                    locationCallback, Looper.getMainLooper()
                )
            } else {
                continuation.resumeWithException(SecurityException("ACCESS_FINE_LOCATION not granted"))
            }
        }
        // Returns currentLocation, not the value the coroutine was resumed with.
        return currentLocation
    }

    companion object {
        @JvmField
        val FACTORY: Companion = this

        @Volatile
        private var instance: LocationManager2? = null

        /** The one instance of the process, made on first call with the application context. */
        fun create(context: Context): LocationManager2 =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // building an instance. The application context is kept rather than the caller's.
                instance ?: LocationManager2(context.applicationContext ?: context).also { instance = it }
            }
    }
}
