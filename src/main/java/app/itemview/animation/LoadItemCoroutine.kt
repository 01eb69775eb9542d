/*
 * Loads the item named by the saved "item_id" on the IO dispatcher and passes it to the view
 * model. An in-stock item ends loading and logs an availability event; an item without stock
 * triggers a nearby-bucket fetch. Any failure other than cancellation clears loading.
 */
package app.itemview.animation

import app.analytics2.AnalyticsEvent
import app.auth2.hasStock
import com.app.tgtg.activities.itemview.ItemViewViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadItemCoroutine(model: ItemViewViewModel) {
    try {
        // Without an id the function returns silently and leaves every loading flag unchanged.
        val itemId = model.savedStateHandle.get<String>("item_id") ?: return

        val item = withContext(Dispatchers.IO) {
            model.itemRepository.getItem(itemId)
        }
        model.onItemUpdated(item)
        model.isFetching = true
        model.mutableFavoriteState.value = true
        // Stock is checked on the view model's item state, not on the local fetched value.
        if (hasStock(model.item.value!!)) {
            model.mutableLoading.value = false
            model.analytics.trackEvent(AnalyticsEvent.CORE_AVAILABLE_PRODUCT_PRESENTED)
        } else {
            model.fetchNearByBucket()
        }
        model.sendItemScreenEvent()
    } catch (error: CancellationException) {
        model.mutableLoading.value = false
        throw error
    } catch (e: Throwable) {
        model.mutableLoading.value = false
        // On failure, the bucket counts as loaded only when a deeplink id was passed.
        model.mutableBucketLoaded.value = model.savedStateHandle.get<String>("deeplink_id") != null
    }
}
