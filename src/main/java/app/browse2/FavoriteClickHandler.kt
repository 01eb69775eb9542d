/*
 * Handles a tap on an item's favorite icon by logging the item's display name and launching
 * UpdateFavoriteCoroutine on GlobalScope with the item, adapter and holder. The adapter's item
 * must be non-null at tap time.
 */
package app.browse2

import android.view.View
import app.auth2.getItemDisplayName
import timber.log.Timber

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FavoriteClickHandler(
    private val adapter: ItemAdapter,
    private val holder: ItemAdapter.ItemViewHolder,
) : (View) -> Unit {

    override fun invoke(it: View) {
        with(adapter) {
            val d = item!!
            Timber.d("updateFavorite()     item.name = ${getItemDisplayName(it.context, d)}")

            GlobalScope.launch(
                block = { UpdateFavoriteCoroutine(
                    d, adapter, holder,
                ).run() },
            )
        }
    }
}
