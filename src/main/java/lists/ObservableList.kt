/*
 * Keeps its own copy of the rows and lets each ListEntry describe its presentation.
 * getItemViewType asks the entry for its type, onCreateViewHolder picks an entry of that type to
 * inflate a layout and build a holder, and onBindViewHolder binds the entry at the position. Rows
 * change only through setItems and clear, and each redraws the whole list. A tap looks the row up
 * again at click time and reports it first to adapter, then to itemClickListener.
 */
package lists

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.ObservableListAdapter
import app.list.ListEntry
import listeners.ItemClickListener

/**
 * RecyclerView adapter of a list of mixed rows (ListEntry): each row gives its view type, layout,
 * holder and binding; taps go to [adapter]. Values that are no ListEntry are left out.
 */
class ObservableList<T : ListEntry> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets onRowClicked for every tap on a row that is still in the list; while it is null, taps
     * reach only itemClickListener.
     */
    var adapter: ObservableListAdapter? = null
    private val entries = ArrayList<ListEntry>()

    /** Told of a tapped row with its entry, as well as [adapter]. */
    var itemClickListener: ItemClickListener<T>? = null

    /** The entry at [position], or null outside the list. */
    fun getItem(position: Int): ListEntry? = entries.getOrNull(position)

    /** Removes every row. */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        entries.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Any?>) {
        entries.clear()
        // Anything that is not a ListEntry, nulls included, is dropped, so positions can differ
        // from those in items: for example, [a, null, b] gives rows 0 and 1.
        entries.addAll(items.filterIsInstance<ListEntry>())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = entries.size

    override fun getItemViewType(position: Int): Int = entries[position].getType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any entry of this type serves as the template, so entries that share a type must share a
        // layout and a holder; if no entry has the type, first throws NoSuchElementException.
        val entry = entries.first { it.getType() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(entry.getLayoutRes(), parent, false)
        return entry.getViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = entries[position]
        // No payloads are passed, so every bind is a full bind.
        entry.bindView(holder, emptyList())
        holder.itemView.setOnClickListener {
            // Read at tap time rather than captured from position, because rows may have moved
            // since binding; NO_POSITION means the holder is no longer bound to a row, and both
            // callbacks are skipped.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) adapter?.onRowClicked(entries[current], current)
            if (current != RecyclerView.NO_POSITION) {
                itemClickListener?.onClick(it, this, entries[current] as T, current)
            }
        }
    }
}
