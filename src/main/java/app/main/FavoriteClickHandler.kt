/*
 * Receives the favourite toggle of a discover item as a BooleanParcelable and runs the suspending
 * favourite update in the view model's scope, so the work is cancelled when the view model is
 * cleared.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.core.Consumer
import app.discover.actions.favoriteAddedSuspend
import app.discover2.DiscoverFragment
import app.parcel.BooleanParcelable
import kotlinx.coroutines.launch

/**
 * Handles a favourite tap on an item of the discover feed: the item is stored as favourite (or
 * not) and the favourites bucket is fetched again, in the view model's scope.
 */
class FavoriteClickHandler(
    private val fragment: DiscoverFragment,
    private val kind: Int
) : Consumer<BooleanParcelable> {

    override fun accept(value: BooleanParcelable) {
        val model = fragment.viewModel
        // Without the activity's feed callback the favourites bucket cannot be refreshed.
        val callbacks = fragment.callbacks ?: return
        // launch returns at once, so accept never waits for the update to finish.
        model.viewModelScope.launch {
            favoriteAddedSuspend(model, value, callbacks)
        }
    }
}
