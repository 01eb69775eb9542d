/*
 * Fetches store locations from the map service, caches them in settings and publishes their info
 * to observers; any error ends the call silently.
 */
package app.ui.callbacks

import com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel
import kotlinx.coroutines.CoroutineScope

class GetAllStoresCoroutine(private val model: LocationPickerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("TooGenericExceptionCaught")
        try {
            val localStoreLocations = model.mapService.getLocationList()
            model.settingsStore.storeLocations = localStoreLocations
            // Settings are written first, so a null info keeps the cached list but posts nothing.
            model.mutableLocations.postValue(localStoreLocations.info!!)
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }
}
