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
import location.LocationListener
import location.LocationProvider
import model.GeoPoint
import network.withErrorHandling
import prefs.SharedPrefs
import app.database.UserSession
import utils.SingletonHolder
import utils.isNullOrEmpty

class LocationManager2(val context: Context) {
    val geoLocation: GeoLocation = GeoLocation()
    var locationProvider: LocationProvider = LocationProvider(context)
    /**
     * Stays at 0.0, 0.0 until a location is first obtained.
     */
    var currentLocation: GeoPoint = GeoPoint(0.0, 0.0)
    lateinit var locationCallback: LocationListener
    var savedLocation: String? = null

    fun hasFineLocationPermission() =
        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0

    fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun toLatLng(location: Location) =
        location.let { GeoPoint(it.latitude, it.longitude) }

    fun isLocationAvailable() =
        hasFineLocationPermission() && isLocationEnabled()

    fun updateLocation(currentGeoPoint: GeoPoint) {
        // Reuses the cached address only when the point matches the last looked-up one; otherwise
        // a new lookup replaces savedLocation asynchronously.
        if (geoLocation.equals(currentGeoPoint) && !savedLocation.isNullOrEmpty()) {
            SharedPrefs.usersettings.edit()
                .putString(
                    UserSession.instance.userId + "_yourlocation",
                    savedLocation
                )
                .apply()
        } else {
            // The coordinates are written before the request so the next call can compare against
            // them even if the lookup fails.
            geoLocation.latitude = currentGeoPoint.latitude
            geoLocation.longitude = currentGeoPoint.longitude
            ApiClient.getInstance().apiService.lookupLocation(geoLocation)
                .withErrorHandling(this.context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ savedLocation = it }, { })
        }
    }

    suspend fun getCurrentLocationAsync(useCachedMapLocation: Boolean): GeoPoint {
        // When a cached map location is requested, the last known fix is skipped and a fresh
        // update is always awaited.
        if (!useCachedMapLocation) {
            // Tasks.await blocks the calling thread and throws if called on the main thread, so
            // callers must run this off it.
            val location: Location? = Tasks.await(locationProvider.fusedLocationClient.lastLocation)
            val latLng: GeoPoint? = location?.let { toLatLng(it) }
            if (latLng != null) {
                currentLocation = latLng
                return latLng
            }
        }
        // Waits for the location callback, then returns the latest stored location.
        suspendCancellableCoroutine<GeoPoint> { continuation ->
            locationProvider.stopLocationUpdates()
            locationCallback = LocationResultHandler(this, continuation)
            // Without fine location permission no updates are requested, so the coroutine stays
            // suspended until cancelled.
            if (hasFineLocationPermission()) {
                locationProvider.requestLocationUpdates(
                    locationCallback, Looper.getMainLooper()
                )
            }
        }
        // The value returned by the suspension is discarded; this reads currentLocation, so it
        // reflects whatever the callback stored before resuming.
        return currentLocation
    }

    companion object : SingletonHolder<LocationManager2, Context>(::LocationManager2)
}
