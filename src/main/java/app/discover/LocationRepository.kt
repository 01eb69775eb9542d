package app.discover

import app.api.ApiService
import app.auth2.TokenUtil
import com.app.tgtg.model.remote.StoreLocationListResult
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import java.net.HttpURLConnection
import network.isHttpErrorWithCode

/**
 * Each call checks the token first, then retries once after a 401 if the token refresh succeeds. A
 * second 401 on the retry propagates to the caller.
 */
class LocationRepository(val apiService: ApiService) {

    /*
     * Obtain the list of store locations.
     */
    suspend fun getLocationList(): StoreLocationListResult {
        TokenUtil.validateToken()

        try {
            return apiService.listAllBusinessLocations()
        } catch (e: Exception) {
            // Handle 401 errors and refresh token if needed
            if (e.isHttpErrorWithCode(HttpURLConnection.HTTP_UNAUTHORIZED)) {
                if (TokenUtil.refreshToken()) {
                    // Retry the request with the new token
                    return apiService.listAllBusinessLocations()
                }
            }
            // Non-401 failures, and a 401 whose refresh returns false, are rethrown unchanged.
            throw e
        }
    }

    /*
     * Obtain the location search result for the given request.
     */
    suspend fun getLocationSearchResult(
        locationRequest: LocationRequest
    ): SearchLocationResponse {
        TokenUtil.validateToken()

        // The retry sits inside the catch, so an exception from it is not caught again.
        try {
            return apiService.searchLocation(locationRequest)
        } catch (e: Exception) {
            // Handle 401 errors and refresh token if needed
            if (e.isHttpErrorWithCode(HttpURLConnection.HTTP_UNAUTHORIZED)) {
                if (TokenUtil.refreshToken()) {
                    // Retry the request with the new token
                    return apiService.searchLocation(locationRequest)
                }
            }
            throw e
        }
    }
}
