/*
 * Backs the location picker by reading map bounds and a search radius from stored settings, saving
 * picked or device locations into AppSettings, and sending pick events to analytics. Address
 * searches run in GetSearchLocationCoroutine, which receives this ViewModel; results and errors
 * reach the UI through the searchResults and error LiveData pairs. Each public LiveData is a
 * read-only view of the mutable field just before it.
 */
package com.app.tgtg.activities.locationpicker.refactored

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.challenge.ChallengeUtils
import app.database.LocationService
import app.database.StoreLocationCache
import app.database.UserSession
import app.discover.LocationRepository
import app.map.GeoPoint
import app.map.MapBounds
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import app.settings.AppSettings
import app.ui.callbacks.GetSearchLocationCoroutine
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import kotlinx.coroutines.launch
import java.util.HashMap
import kotlin.math.roundToInt

class LocationPickerViewModel(
    val mapService: LocationRepository,
    private val settingsManager: UserSession,
    val locationManager: LocationService
) : ViewModel() {

    val settingsStore = StoreLocationCache
    private val analytics = AnalyticsManager

    /**
     * Public so that code holding this ViewModel, such as the search coroutine, can post to it;
     * observers should use searchResults.
     */
    val mutableSearchResults = MutableLiveData<SearchLocationResponse>()
    val searchResults: LiveData<SearchLocationResponse> = mutableSearchResults

    val mutableError = MutableLiveData<Exception>()
    val error: LiveData<Exception> = mutableError

    val mutableLocations = MutableLiveData<List<LatLngInfo>>()
    val locations: LiveData<List<LatLngInfo>> = mutableLocations

    var pickCount = 0
    var searchCount = 0
    var isSearching = false

    fun getMapBounds(): MapBounds {
        // Throws if userSettings is null. Each corner falls back on its own, so one stored corner
        // can pair with one default corner.
        val settings: UserSettings = settingsManager.userSettings!!
        val southWest = settings.boundSw
        val northEast = settings.boundNe
        return MapBounds(
            southwest = southWest?.let { LatLngInfo(it.latitude, it.longitude) } ?: LatLngInfo(Constants.DEFAULT_LAT, Constants.DEFAULT_LNG),
            northeast = northEast?.let { LatLngInfo(it.latitude, it.longitude) } ?: LatLngInfo(71.691293, 31.289063)
        )
    }

    fun getSearchRadius(): Double {
        // A stored 0.0 means no distance is set: miles users get DEFAULT_RADIUS_US (5) passed
        // through milesToKilometers, and everyone else gets 10. Any non-zero value is returned
        // unchanged, for example 7.5 stays 7.5.
        return AppSettings.getSearchDistance().let { radius ->
            if (radius != 0.0) radius
            else if (AppSettings.usesMiles()) {
                ChallengeUtils.milesToKilometers(Constants.DEFAULT_RADIUS_US)
            } else Constants.DEFAULT_RADIUS
        }
    }

    fun selectLocation(location: LatLngInfo) {
        // Save selected location
        AppSettings.setLocation(location.latitude, location.longitude)

        // Clear map bounds
        val UIOptions = MapBounds()
        // A default MapBounds replaces any saved bounds, so a new location does not keep the old
        // viewport.
        AppSettings.setMapBounds(UIOptions)
    }

    /** Address search; results and errors arrive through searchResults and error. */
    fun searchLocation(request: LocationRequest) {
        // Set before the launch so the search counts as in progress at once; this class never
        // clears it.
        isSearching = true
        // Runs in viewModelScope, so the search is cancelled when the ViewModel is cleared.
        viewModelScope.launch { GetSearchLocationCoroutine(this@LocationPickerViewModel, request).invoke(this) }
    }

    /** A fresh device fix: remembered by the location helper and saved as the user's location. */
    fun updateLocation(location: LatLngInfo) {
        locationManager.getHelper().updateLocation(GeoPoint(location.latitude, location.longitude))
        AppSettings.setLocation(location.latitude, location.longitude)
    }

    fun trackLocationPicked(isGPS: Boolean, isSearch: Boolean) {
        // Track analytics
        val properties = HashMap<String?, Any?>()
        // GPS takes priority over search: isGPS and isSearch both true gives "GPS", and both false
        // gives "Map".
        properties["Type"] = if (isGPS) "GPS" else if (isSearch) "Search" else "Map"
        // Rounded to whole kilometres, for example 10.4 becomes 10 and 10.5 becomes 11.
        properties["Distance_Km"] = getSearchRadius().roundToInt()

        analytics.trackEventWithProperties(AnalyticsEvent.ACTION_LOCATION_PICKED, properties)

        // Store the chosen distance as a user property when tracking is enabled
        val distanceKm = getSearchRadius().roundToInt()
        // The user attribute is set only with basic data collection allowed, but the event above
        // is always sent.
        if (AppSettings.getTrackingSettings().allowBasicDataCollection) {
            analytics.setUserAttributes(mapOf("Current_Distance_Km_Chosen" to distanceKm))
        }
    }

    /**
     * 0.0 is the unset marker, so a saved point exactly on the equator or prime meridian counts as
     * invalid.
     */
    fun hasValidCoordinates(): Boolean =
        AppSettings.getSavedLatitude() != Constants.NO_COORDINATES &&
        AppSettings.getSavedLongitude() != Constants.NO_COORDINATES

    companion object {
        private object Constants {
            const val DEFAULT_RADIUS = 10.0
            const val DEFAULT_RADIUS_US = 5.0
            const val DEFAULT_LAT = 35.603719
            const val DEFAULT_LNG = -11.689453
            const val NO_COORDINATES = 0.0
        }
    }
}
