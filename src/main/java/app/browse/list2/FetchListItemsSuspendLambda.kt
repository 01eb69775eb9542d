/*
 * Loads one page of browse list items into the view model. It takes a location on the first page
 * or when none is cached, checks the token, asks for a page of 20 items, and retries once after a
 * 401 when a token refresh works. Found items are wrapped in adapters and published. Any failure
 * becomes a ScreenEvent posted on itemsState, and each exit path shown clears isRefreshing.
 * requestItems reads lastLocation with !!, so it relies on fetchListItems setting it first.
 */
package app.browse.list2

import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse
import app.exceptions.ApiException
import app.model.filter.ScreenEvent
import network.isHttpErrorWithCode
import app.browse2.ItemAdapter
import kotlinx.coroutines.Job
import app.event.Event
import app.database.SearchFilterManager
import app.database.UserSession
import app.settings.AppSettings2
import app.auth2.TokenUtil
import java.net.UnknownHostException
import kotlin.coroutines.coroutineContext

suspend fun BrowseViewModel.fetchListItems(page: Int, radius: Double) {
    try {
        // Later pages reuse the cached location, so every page of one list is asked for around the
        // same point.
        if (page == 1 || lastLocation == null) {
            lastLocation = pagingState?.getLastLocation()
            // A (0.0, 0.0) location counts as no location: the screen gets a Confirm event with a
            // do-nothing action.
            if (lastLocation == LatLngInfo(0.0, 0.0) || lastLocation == null) {
                itemsState.postValue(Event(ScreenEvent.Confirm(DismissNoOpAction)))
                isRefreshing.postValue(false)
                // Cancels the running job; execution goes on until the next suspension point
                val job = coroutineContext[Job]
                    ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $coroutineContext")
                // Cancelling doesn't stop this function right away, so it returns here without
                // sending the request.
                job.cancel()
                return
            }
        }
        TokenUtil.getInstance().validateToken()
        val listItemResponse = try {
            requestItems(page, radius)
        } catch (throwable: Exception) {
            // Only a 401 leads to a retry; any other error is rethrown to the outer catch.
            if (!throwable.isHttpErrorWithCode(401)) {
                throw throwable
            }
            // A failed refresh rethrows the first error rather than retrying.
            if (!TokenUtil.getInstance().refreshToken()) {
                throw throwable
            }
            // The second attempt is not guarded, so a second 401 goes straight to the outer catch
            // and ends as a ScreenEvent.
            requestItems(page, radius)
        }
        // A null items list gives an empty list, so the screen is still cleared rather than left
        // with the old items.
        lazyLiveDataA.value.setValue(listItemResponse.items?.map { ItemAdapter(it, FavoriteAddedReference(this)) }
            ?: arrayListOf<ItemAdapter>())
        isRefreshing.setValue(false)
    } catch (throwable: Throwable) {
        // For example, no network usually raises UnknownHostException, which maps to Retry; an
        // error that is not an ApiException and not UnknownHostException maps to Dismissed.
        val event = when (throwable) {
            is ApiException -> when {
                throwable.cancelled -> ScreenEvent.Cancel
                // Reset is chosen only when the stored error message equals "No selected
                // location", ignoring case.
                AppSettings2.getErrorMessage().equals("No selected location", true) -> ScreenEvent.Reset
                else -> ScreenEvent.Confirm(ResumeNoOpAction)
            }
            is UnknownHostException -> ScreenEvent.Retry
            else -> ScreenEvent.Dismissed
        }
        itemsState.postValue(Event(event))
        isRefreshing.setValue(false)
    }
}

private suspend fun BrowseViewModel.requestItems(page: Int, radius: Double): ListItemResponse {
    // Throws if no user id is set; fetchListItems catches that and posts Dismissed.
    val requester_id = UserSession.instance.user.userId!!
    val listItemRequest = ListItemRequest.Builder().setFilter(SearchFilterManager.getFilters()).setUserId(
        requester_id
    ).setLocation(
        lastLocation!!
    ).setRadius(
        radius
    ).setPage(
        page
    ).setPageSize(
        20
    ).build()
    return itemRepository.getListItems(listItemRequest)
}

/**
 * Do-nothing action sent with Confirm when no usable location exists.
 */
object DismissNoOpAction : () -> Unit {

    override fun invoke() {
    }
}

/**
 * Do-nothing action sent with Confirm for an ApiException that is neither cancelled nor a missing
 * location.
 */
object ResumeNoOpAction : () -> Unit {

    override fun invoke() {
    }
}
