/*
 * Wraps one FusedLocationProviderClient and one LocationCallback, which forwards availability
 * changes and the latest fix to whichever listener is current. requestLocationUpdates swaps in the
 * listener and registers the callback on the given looper. stopUpdates unregisters the callback
 * and clears the listener. request only checks the location settings and starts no updates; its
 * failure handling comes from DispatchCallback.
 */
package location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Looper
import app.dispatch.DispatchCallback
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

/**
 * Fused location updates for one listener at a time: each request replaces the listener, and
 * stopUpdates removes the callback and drops the listener so no further fixes arrive.
 */
class LocationProvider(context: Context) {

    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * callback reads this on every delivery, so replacing it redirects results and clearing it
     * silences them, without registering again.
     */
    var listener: LocationListener? = null

    val callback: LocationCallback = object : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            listener?.onAvailabilityChanged(locationAvailability.isLocationAvailable)
        }

        override fun onLocationResult(result: LocationResult) {
            // lastLocation is the newest fix in the result; a result without one is ignored.
            result.lastLocation?.let { listener?.onLocation(it) }
        }
    }

    /** High accuracy, every 10 s, no faster than every 5 s. */
    fun createLocationRequest(): LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000)
            .build()

    /**
     * The caller must already hold a location permission; the annotation only silences lint and
     * checks nothing at run time.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(listener: LocationListener, looper: Looper) {
        this.listener = listener
        // Each call builds a fresh request with the same 10 s interval and 5 s minimum.
        fusedLocationClient.requestLocationUpdates(createLocationRequest(), callback, looper)
    }

    /** Checks the location settings for the request, so the system can ask to turn location on. */
    fun request(activity: Activity) {
        // Built from the same request as the updates, so the settings check matches what
        // requestLocationUpdates will later ask for.
        val settings = LocationSettingsRequest.Builder().addLocationRequest(createLocationRequest()).build()
        LocationServices.getSettingsClient(activity).checkLocationSettings(settings)
            // DispatchCallback's failure handler, whatever its kind, asks to turn location on with
            // request 222, which MainActivity's result handler answers.
            .addOnFailureListener(activity, DispatchCallback(activity, 0))
    }

    fun stopUpdates() {
        // The callback is removed before the listener is cleared; a fix already queued on the
        // looper then finds listener null and is dropped by the ?. call.
        fusedLocationClient.removeLocationUpdates(callback)
        listener = null
    }

    /**
     * Alias of stopUpdates, with the same effect.
     */
    fun stopLocationUpdates() = stopUpdates()
}
