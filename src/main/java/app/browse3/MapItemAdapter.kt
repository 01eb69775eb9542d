/*
 * Binds each group of items to one map card that shows the store logo, the store name, and either
 * a single item's pickup details or a general label for several items. The holder stores its group
 * during binding and acts as the card's click listener, so onClick reads whichever group was last
 * bound. On a tap with a network connection, a group of several items opens a store preview and a
 * single item opens its item view.
 */
package app.browse3

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ItemActionHelper
import app.auth2.cancelImageLoad
import app.auth2.DateCache.formatPickupInterval as getFormattedDateTime
import app.auth2.getItemDisplayName
import app.auth2.getStockIconDrawable
import app.auth2.getStockLabel
import app.auth2.isNetworkConnected
import app.auth2.isToday
import app.auth2.loadCircleImage
import app.storeview.StorePreviewBottomSheet
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MapItemAdapter : RecyclerView.Adapter<MapItemAdapter.MapItemViewHolder>() {

  /**
   * Each group must be non-empty, because both binding and clicks read element 0.
   */
  val groups: ArrayList<List<Item>> by lazy { ArrayList<List<Item>>() }

  override fun onBindViewHolder(holder: MapItemViewHolder, position: Int) {
    val group = groups[position]
    holder.items = group

    (holder.itemView.findViewById<ImageView>(R.id.logo)).apply {
      // Cancelling first stops an earlier load on a recycled view from finishing after the new
      // logo is set.
      cancelImageLoad(this)
    }

    (FragmentComponentManager.findActivity(holder.itemView.context) as Activity).apply activity@ {
      loadCircleImage(this@activity, group[0].logoPicture.currentUrl, holder.itemView.findViewById(R.id.logo))
    }

    (holder.itemView).apply {
      findViewById<TextView>(R.id.storeName).apply {
        text = group[0].store.storeNameAndBranch
      }

      // With several items only the name field stays visible, set to a fixed string; the item info
      // and the stock icon are hidden.
      if (group.size > 1) {
        // If there are multiple items
        findViewById<TextView>(R.id.itemInfo).isVisible = false
        findViewById<TextView>(R.id.stockIcon).isVisible = false
        findViewById<TextView>(R.id.itemName).apply {
          text = context.getString(R.string.browse_map_various_options)
          isVisible = true
        }
      } else {
        group[0].also { item ->
          holder.itemView.findViewById<TextView>(R.id.itemInfo).isVisible = true
          // If there is only one item
          // Item info text
          holder.itemView.context.run {
            holder.itemView.findViewById<TextView>(R.id.itemInfo).text = getFormattedDateTime(this, item.pickupInterval, item.itemState, false)

            // The text is black only when both interval bounds exist, and gray otherwise.
            if (item.pickupInterval.intervalStart != null && item.pickupInterval.intervalEnd != null) {
              holder.itemView.findViewById<TextView>(R.id.itemInfo).setTextColor(ContextCompat.getColor(this, android.R.color.black))
            } else {
              holder.itemView.findViewById<TextView>(R.id.itemInfo).setTextColor(ContextCompat.getColor(this, R.color.gray))
            }
          }

          // Stock icon and color
          if (item.pickupInterval.intervalStart != null && item.pickupInterval.intervalEnd != null && !item.pickupInterval.intervalStart.isToday()) {
            findViewById<TextView>(R.id.stockIcon).isVisible = false
          } else {
            findViewById<TextView>(R.id.stockIcon).isVisible = true
            findViewById<TextView>(R.id.stockIcon).apply {
              text = getStockLabel(context, item)
              background = getStockIconDrawable(context, item)
            }
          }
          findViewById<TextView>(R.id.itemName).apply {
            text = getItemDisplayName(context, group[0])
            isVisible = true
          }
        }
      }

      // Passing the holder sends every tap to MapItemViewHolder.onClick, which uses the group
      // stored above.
      setOnClickListener(holder)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapItemViewHolder =
    MapItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.multiple_store_item_list_map, parent, false))

  override fun getItemCount(): Int = groups.size

  inner class MapItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var items: List<Item>? = null

    override fun onClick(v: View) {
      items?.also {
        // Without a network connection the tap does nothing.
        if (isNetworkConnected(this.itemView.context)) {
          (FragmentComponentManager.findActivity(this.itemView.context) as Activity).also { activity ->
            items?.also { items ->
              if (items.size > 1) {
                StorePreviewBottomSheet(activity, null, items[0].store, CoroutineScope(Dispatchers.Main)).show()
              } else {
                // The single-item path asserts that itemId is non-null and passes "map" as the
                // source.
                ItemActionHelper.openItemView(activity, items[0].information.itemId!!, null, "map")
              }
            }
          }
        }
      }
    }
  }
}
