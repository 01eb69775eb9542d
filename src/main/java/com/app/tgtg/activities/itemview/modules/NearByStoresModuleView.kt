package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import modules.FavoriteClickAction
import modules.FavoritesAdapter
import modules.ItemViewBase

/**
 * Horizontal list of nearby items with stock, shown below a sold-out item.
 */
class NearByStoresModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ItemViewBase(context, attrs) {

    class Binding(root: View) {
        val tvNearByTitle: TextView = root.findViewById(R.id.tvNearByTitle)
        val rvNearByItems: RecyclerView = root.findViewById(R.id.rvNearByItems)
    }

    val binding: Binding

    /**
     * Called with the item whose favourite heart was tapped.
     */
    var onFavoriteClick: ((Item) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding = Binding(LayoutInflater.from(context).inflate(R.layout.item_view_nearby_module, this, true))
        binding.rvNearByItems.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setData(items: List<Item>) {
        binding.rvNearByItems.adapter = FavoritesAdapter(items, FavoriteClickAction(this))
    }
}
