/*
 * Lists Item rows, one SelsaVioItemView per entry, built with the screen's activity and the two
 * item callbacks. The owner fills items and sets the callbacks. Each bind then pushes that
 * position's item and the adapter-wide mode into the row, so every row shows the same mode.
 */
package app.solbenia

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.Consumer
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * The hidden stores list: one SelsaVioItemView row per store. Tapping a row runs onAction, its
 * delete icon runs onUnlock; onRefresh reloads the list.
 */
class SolbeNiaAdapter(private val activity: SolbeNiaActivity) :
    RecyclerView.Adapter<SolbeNiaAdapter.RowHolder>() {

    /**
     * Read by position on each bind. The adapter sends no change notice itself, so whoever edits
     * this list must notify it afterwards.
     */
    val items: MutableList<Item> = ArrayList()

    /** Told of a tapped row's item; set before the list is shown. */
    var onAction: Consumer<*>? = null
    /** Told of the item whose delete icon was tapped; set before the list is shown. */
    var onUnlock: Consumer<*>? = null
    var onRefresh: Runnable? = null

    /** SelsaVioItemView mode of every row: 0 opens the store, 1 offers deletion. */
    var mode: Int = SelsaVioItemView.DEFAULT_MODE
        set(value) {
            field = value
            // Full rebind, since every visible row reads mode in onBindViewHolder.
            notifyDataSetChanged()
        }

    class RowHolder(val row: SelsaVioItemView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        /**
         * Each new row casts both callbacks, so if either is still null the cast throws.
         */
        @Suppress("UNCHECKED_CAST")
        val row = SelsaVioItemView(activity, onAction as Consumer<Item>, onUnlock as Consumer<Item>)
        row.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.row.setItem(items[position])
        holder.row.setMode(mode)
    }

    override fun getItemCount(): Int = items.size
}
