package app.solbenia

import android.view.View
import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaViewModel
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch

class SolbeNiaDeleteAction(private val activity: SolbeNiaActivity, private val item: Item) : Function0<Unit> {

    /**
     * The list is cleared and a loader shown before the request, so the stale entry disappears at
     * once.
     */
    override fun invoke() {
        activity.binding.loadingIndicator.visibility = View.VISIBLE
        activity.binding.contentView.visibility = View.GONE
        activity.adapter.items.clear()
        activity.adapter.notifyDataSetChanged()
        val viewModel: SolbeNiaViewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            try {
                viewModel.itemRepository.apiService.removeSelsaVio(
                    RemoveHiddenStoreRequest(
                        item.store.store_id,
                        viewModel.userDataStore.user.userId
                    )
                )
                // Reload after the removal so the list reflects the current hidden stores.
                viewModel.loadUnlockedStores()
            } catch (e: Exception) {
                // a failed removal reloads the list so the loader does not stay over an empty list
                viewModel.loadUnlockedStores()
            }
        }
    }
}
