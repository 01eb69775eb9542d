/*
 * service is passed in and never reassigned here, so a client built without one fails every
 * getService call with IllegalStateException from checkNotNull.
 */
package location

import android.content.Context

/**
 * Client side of the location service binding. Calls reach the service only while it is bound.
 */
class LocationClient(val context: Context, private var service: LocationService? = null) {

    fun checkConnected() {
        checkNotNull(service) { "Not connected. Call connect() and wait for onConnected() to be called." }
    }

    fun getService(): LocationService {
        checkConnected()
        return service!!
    }
}
