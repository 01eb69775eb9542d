/*
 * Forwards location, permission and availability calls to a LocationManager2 made from the context
 * on first use. The companion hands out instances through ThreadSafeLazy, keyed by Context.
 */
package app.database

import android.app.Activity
import android.content.Context
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locationpicker.LocationManager2
import app.ui.callbacks.userLocation
import app.auth2.ThreadSafeLazy

class LocationService(private val context: Context) {

    /**
     * Kotlin lazy defaults to synchronized mode, so the helper is created once even under
     * concurrent first calls.
     */
    private val lazyHelper = lazy {
        LocationManager2.FACTORY.create(context)
    }

    fun requestLocation(activity: Activity) {
        getHelper().locationRequester.request(activity)
    }

    /**
     * Takes the helper on the caller's thread, then runs userLocation on the Default dispatcher;
     * getCurrentLocation below does the same.
     */
    suspend fun getLastLocation(): LatLngInfo? {
        val helper = getHelper()
        return withContext(Dispatchers.Default) { helper.userLocation() }

    }

    suspend fun getCurrentLocation(): LatLngInfo? {
        val helper = getHelper()
        return withContext(Dispatchers.Default) { helper.userLocation() }

    }

    fun isReady(): Boolean {
        return getHelper().isLocationAvailable()
    }

    fun getHelper(): LocationManager2 {
        return lazyHelper.value
    }

    /**
     * Answers from the fine-location permission check.
     */
    fun isGpsEnabled(): Boolean {
        return getHelper().hasFineLocationPermission()
    }

    /**
     * Answers from the helper's isLocationEnabled.
     */
    fun isNetworkEnabled(): Boolean {
        return getHelper().isLocationEnabled()
    }

    companion object : ThreadSafeLazy<LocationService, Context>(::LocationService)
}
