/*
 * Loads one page of up to 400 map items around a location into the browse view model. It validates
 * the token, then requests items using the current search filters, user id, radius and page
 * number. On an HTTP 401 it refreshes the token and sends the same request once more. On success
 * it posts the items to lazyMapItems and records lastUpdateMillis. Any failure, including a failed
 * retry, is posted to errorState instead.
 */
package app.browse.list2

import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.SearchFilterManager
import app.database.UserSession
import app.event.Event
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse

suspend fun FetchMapItemsCoroutine(
    viewModel: BrowseViewModel,
    location: LatLngInfo,
    radius: Double,
    pageNumber: Int,
) {
    try {
        TokenUtil.validateToken()
        val itemResponse: ListItemResponse = try {
            // A null userId throws here, and that error reaches the outer catch like a network
            // failure would.
            viewModel.itemRepository.getItems(
                ListItemRequest.Builder()
                    .setFilter(SearchFilterManager.getFilters())
                    .setUserId(UserSession.instance.user.userId!!)
                    .setLocation(location)
                    .setRadius(radius)
                    .setPage(pageNumber)
                    .setPageSize(400)
                    .build()
            )
        } catch (ex: Exception) {
            // on a 401 the token is refreshed and the request is sent once more
            if (ChallengeUtils.isHttpErrorWithCode(ex, 401) && TokenUtil.refreshToken()) {
                viewModel.itemRepository.getItems(
                    ListItemRequest.Builder()
                        .setFilter(SearchFilterManager.getFilters())
                        .setUserId(UserSession.instance.user.userId!!)
                        .setLocation(location)
                        .setRadius(radius)
                        .setPage(pageNumber)
                        .setPageSize(400)
                        .build()
                )
            } else {
                // A non-401 error, or a refresh that returns false, goes on to the outer catch.
                throw ex
            }
        }
        viewModel.pageIndex = 0
        // The response items are copied into a new ArrayList before they are posted.
        viewModel.lazyMapItems.value.postValue(
            ArrayList(
                itemResponse.items
            )
        )
        viewModel.lastUpdateMillis = System.currentTimeMillis()
    } catch (ex: Exception) {
        // The failure path also resets pageIndex, and it marks the list as not empty so the error
        // shows rather than an empty state.
        viewModel.pageIndex = 0
        viewModel.errorState.postValue(Event(ex))
        viewModel.isEmpty.postValue(false)
    }
}
