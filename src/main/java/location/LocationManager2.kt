/*
 * Wraps the fused location client and forwards its callbacks to an optional LocationListener. The
 * callback object is created once, so stopLocationUpdates can remove that same instance and then
 * clear the listener. requestLocationUpdates builds a settings check from createLocationRequest
 * and submits it through the activity's settings client.
 */
package location

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

class LocationManager2(context: Context) {

    val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    var listener: LocationListener? = null

    var callback: LocationCallback = object : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            listener?.onAvailabilityChanged(locationAvailability.d < 1000)
        }

        override fun onLocationResult(result: LocationResult) {
            listener?.onLocation(result.lastLocation)
        }
    }

    /**
     * Creates the high accuracy LocationRequest used for the location settings check
     */
    fun createLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest()
        locationRequest.i = true
        // Intervals are in milliseconds: updates are wanted every 10 s but accepted as often as
        // every 5 s.
        locationRequest.setInterval(10000)
        locationRequest.setFastestInterval(5000)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        return locationRequest
    }

    fun requestLocationUpdates(activity: Activity) {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(createLocationRequest())
        val client = LocationServices.getSettingsClient(activity)
        // The failure listener is bound to the activity, so it is removed when the activity stops.
        client.checkLocationSettings(builder.build())
            .addOnFailureListener(activity) { }
    }

    fun stopLocationUpdates() {
        client.removeLocationUpdates(callback)
        // Once the listener is cleared, any callback that still arrives finds null and calls
        // nothing.
        listener = null
    }

}
