/*
 * RecyclerView adapter that shows a fixed list of items as discover cards. Binding assigns the
 * item at the given position to the card. Each holder opens the item's view when the card is
 * tapped and passes favorite taps to the optional onFavoriteClick callback.
 */
package modules

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.item.response.Item
import app.ui.discover.DiscoverItemView
import app.ui.discover.ItemWrapperSubtype
import app.analytics3.ItemActionHelper
import app.parcel.BooleanParcelable

class FavoritesAdapter(val items: List<Item>, val onFavoriteClick: ((BooleanParcelable) -> Unit)?) : RecyclerView.Adapter<FavoritesAdapter.ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.card.item = items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(ItemWrapperSubtype(parent.context))

    inner class ItemViewHolder(val card: DiscoverItemView) : RecyclerView.ViewHolder(card), View.OnClickListener {
        init {
            card.setOnClickListener(this)
            // The callback fires only when one was supplied, the card is an ItemWrapperSubtype and
            // an item is bound.
            card.favoriteOnClickLister = {
                if ((onFavoriteClick != null) && (card is ItemWrapperSubtype)) {
                    var item = card.item
                    if (item != null) {
                        onFavoriteClick!!.invoke(item)
                    }
                }
            }
        }

        override fun onClick(view: View) {
            // Throws unless the card holds an Item with a non-null itemId.
            ItemActionHelper.openItemView((itemView.context as Activity), (card.item as Item).information.itemId!!, null, null)
        }
    }
}
