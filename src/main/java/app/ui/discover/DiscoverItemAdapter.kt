/*
 * Feeds discover entries into a list, where each position holds an Item or a BooleanValue
 * placeholder. A DiscoverItemView subclass picked by view type shows each one. submitItems
 * replaces the list through DiffUtil and fills an empty result with two placeholders. The view
 * type depends on the entry kind, the display type stored by submitItems and a remote config flag.
 * Each view holder routes row clicks and favorite taps to itemClickListener and
 * favoriteClickListener, and clicks only while a network is connected.
 */
package app.ui.discover

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.auth2.dpToPx
import app.auth2.isNetworkConnected
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.parcel.BooleanParcelable
import app.parcel.BooleanValue
import app.store.StoreViewItemView
import app.core.Consumer
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item

class DiscoverItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Assigned by every submitItems call; getItemViewType reads it only for Item entries, which
   * exist only after that call.
   */
  lateinit var displayType: String
  var itemClickListener: Consumer<DiscoverItemView>? = null
  var favoriteClickListener: Consumer<BooleanParcelable?>? = null

  var items: ArrayList<BooleanParcelable> = ArrayList()

  fun submitItems(list: List<Item>?, displayType: String) {
    this.displayType = displayType
    // A null list updates displayType only; nothing is dispatched.
    list?.let {
      val newList = ArrayList<BooleanParcelable>(it)
      // An empty list becomes two placeholders, each rendered by EmptyFavoriteView.
      if (it.isEmpty()) {
        newList.add(BooleanValue(true))
        newList.add(BooleanValue(false))
      }
      // The diff is computed against the old contents before they are replaced and dispatched
      // after, so the adapter already reports the new size when notifications arrive.
      val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, newList))

      items.clear()
      items.addAll(newList)
      diffResult.dispatchUpdatesTo(this)
    }
  }

  override fun getItemViewType(position: Int): Int {
    return when(items[position]) {
      is BooleanValue -> R.layout.discover_empty_favorite_view
      else -> {
        // The compressed StoreViewItemView layout needs both this display type and the remote
        // flag; otherwise the default store layout is used.
        if (displayType == "ALMOST_SOLD_OUT" && FirebaseRemoteConfig.getInstance().getBoolean("Show_Compressed_Bucket")) {
          R.layout.store_view_item_view
        } else R.layout.discover_store_view
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    val itemView: DiscoverItemView = when(viewType) {
      R.layout.discover_empty_favorite_view -> EmptyFavoriteView(context)
      R.layout.discover_store_view -> ItemWrapperSubtype(context)
      R.layout.store_view_item_view -> StoreViewItemView(context)
      else -> {
        ItemWrapperSubtype(context)
      }
    }
    return DiscoverItemViewHolder(itemView)
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val castHolder = holder as DiscoverItemViewHolder
    castHolder.discoverItemView.item = items[position]
    val item = castHolder.discoverItemView

    if(item is StoreViewItemView) {
       (item.findCachedView(R.id.storeName) as TextView).isVisible = true
       (item.findCachedView(R.id.distance) as TextView).isVisible = true
       (item.findCachedView(R.id.llItemInfo) as LinearLayout).minimumHeight = dpToPx(84)

      val size = items.size

      // Flag the items that end up in the last row of three
      if(size % 3 == 0) {
        item.setItemWidth(position == size - 1 || position == size - 2 || position == size - 3)
      }else if(size % 3 == 2) {
        item.setItemWidth(position == size - 1 || position == size - 2)
      }else {
        item.setItemWidth(position == size - 1)
      }
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

   class ItemDiffCallback(val oldItems: List<BooleanParcelable>, val newItems: List<BooleanParcelable>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
      return oldItems.size
    }

    override fun getNewListSize(): Int {
      return newItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldItems[oldItemPosition].displayedParametersAreEqual(newItems[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val newItem = newItems[newItemPosition]
      val oldItem = oldItems[oldItemPosition]
      // Placeholders match by equality. An Item with a null itemId never matches, so DiffUtil
      // treats it as removed and inserted again. Two Items match on itemId, and mixed kinds never
      // match.
      return when {
        newItem is BooleanValue && oldItem is BooleanValue -> {
          newItem == oldItem
        }

        newItem is Item && newItem.information.itemId == null -> {
          false
        }

        oldItem is Item && oldItem.information.itemId == null -> {
          false
        }

        newItem is Item && oldItem is Item -> {
          newItem.information.itemId == oldItem.information.itemId
        }

        else -> {
          false
        }
      }
    }

  }

    inner class DiscoverItemViewHolder(val discoverItemView: DiscoverItemView) : RecyclerView.ViewHolder(discoverItemView), View.OnClickListener {

    init {
      discoverItemView.setOnClickListener(this)
      // Only ItemWrapperSubtype views forward their bound item; the others ignore favorite taps.
      discoverItemView.favoriteOnClickLister = {
        Log.d("Discover", "DiscoverItemAdapter, favorite Click")
        favoriteClickListener?.let {
          if (discoverItemView is ItemWrapperSubtype) {
            it.accept(discoverItemView.item)
          }
        }
      }
    }

    override fun onClick(v: View) {
      // Offline, a toast is shown and the click is dropped before any listener runs.
      if(!isNetworkConnected(discoverItemView.context)) {
        Toast.makeText(discoverItemView.context, discoverItemView.context.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), Toast.LENGTH_SHORT).show()
        return
      }
      itemClickListener?.let {
        // Clicks on EmptyFavoriteView placeholders never reach the listener.
        if (discoverItemView is ItemWrapperSubtype || discoverItemView is StoreViewItemView) {
          it.accept(discoverItemView)
        }
      }
    }
  }

}
