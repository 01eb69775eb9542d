/*
 * Lists StoreInformation entries, each in a SupermarketView with a single fixed view type. Each
 * holder registers itself as its view's click listener. On a click it passes the bound store to
 * storeClickListener, but only while a network is connected.
 */
package app.ui.discover

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.auth2.isNetworkConnected
import app.core.Consumer
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

class SupermarketAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val items = mutableListOf<StoreInformation>()
  var storeClickListener: Consumer<StoreInformation>? = null
  var sectionTitle: String? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    val itemView: SupermarketView = SupermarketView(context)
    return SupermarketViewHolder(itemView)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val castHolder = holder as SupermarketViewHolder
    castHolder.storeView.item = items[position]
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The fixed type is never checked; onCreateViewHolder always builds a SupermarketView.
   */
  override fun getItemViewType(position: Int): Int {
    return R.layout.discover_supermarket_view
  }

  inner class SupermarketViewHolder(val storeView: SupermarketView) : RecyclerView.ViewHolder(storeView), View.OnClickListener {

    init {
      storeView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      // Offline, a toast is shown and the click is dropped.
      if(!isNetworkConnected(storeView.context)) {
        Toast.makeText(storeView.context, storeView.context.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), Toast.LENGTH_SHORT).show()
        return
      }
      // Nothing happens when the view has no item or no listener is set.
      storeView.item?.let { storeClickListener?.accept(it) }
    }
  }

}
