/*
 * Runs a location search for the given request and posts the result to the search results, or
 * posts the caught exception to the error holder so observers can react to a failed search.
 */
package app.ui.callbacks

import com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import kotlinx.coroutines.CoroutineScope

class GetSearchLocationCoroutine(
    private val model: LocationPickerViewModel,
    private val request: LocationRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("TooGenericExceptionCaught")
        try {
            model.mutableSearchResults.postValue(model.mapService.getLocationSearchResult(request))
        } catch (e: Exception) {
            model.mutableError.postValue(e)
        }
    }
}
