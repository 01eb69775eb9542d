/*
 * Fetches an item by id into the view model's saved state; any exception is posted to the error
 * LiveData instead of being thrown.
 */
package app.checkout.async

import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.item.response.Item

internal class UpdateItemContinuation(
    private val viewModel: EmbeddedCheckoutViewModel,
    private val itemId: String
) {
    suspend operator fun invoke() {
        try {
            val updated: Item = viewModel.api.fetchItem(itemId)
            viewModel.savedStateHandle["item"] = updated
            // Written after the fetched item, so this value is what remains under "item".
            viewModel.savedStateHandle["item"] = viewModel.currentItem()
        } catch (e: Exception) {
            viewModel.errorLiveData().postValue(e)
        }
    }
}
