/*
 * Keeps a list of ListEntry rows and tells RecyclerView about each change with the narrowest
 * notify call that fits. Each entry supplies its own view type, layout, holder and binding, so one
 * adapter can mix row kinds. Row taps and taps on hooked child views are wired again on every
 * bind. The tapped position is read when the tap happens, not when the row was bound.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import clicks.ListClickHandler

/**
 * RecyclerView adapter of one kind of row (ListEntry): each row gives its view type, layout,
 * holder and binding. A tap on a row goes to [clickListener]; a [RowClickHook] added with
 * addListener takes taps on one view inside the rows (e.g. a delete button).
 */
class ItemListAdapter<T : ListEntry> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list. All changes go through the methods below so that a notify call
     * always follows.
     */
    private val items = ArrayList<T>()
    /**
     * Hooks are only added, never removed, and every one of them is applied on each bind.
     */
    private val rowHooks = ArrayList<RowClickHook>()
    var clickListener: ListClickHandler<T>? = null

    /**
     * Returns the live backing list as a read-only List, so it reflects later changes.
     */
    val adapterItems: List<T> get() = items

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        // Every row goes, so the whole set is reported as changed rather than as a range.
        notifyDataSetChanged()
    }

    fun addAll(newItems: List<T>) {
        // The start is taken before adding. With 3 rows and 2 new ones, rows 3 and 4 are reported
        // as inserted. An empty list reports a range of 0.
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    /** Puts [item] in at [position] (at the end when past it). */
    fun insertItem(position: Int, item: T) {
        // Out-of-range positions are clamped. With 4 rows, -1 becomes 0 and 10 becomes 4, which is
        // the end.
        val at = position.coerceIn(0, items.size)
        items.add(at, item)
        notifyItemInserted(at)
    }

    /** The number of rows. */
    val size: Int get() = items.size
    /**
     * Gives the same count as the size property, for callers that use a call.
     */
    fun size(): Int = items.size

    fun removeAt(position: Int) {
        // A position outside the list is ignored without an error, and nothing is notified.
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItem(position: Int): T = items[position]

    fun addListener(hook: RowClickHook) {
        rowHooks.add(hook)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The entry chooses its own view type, which onCreateViewHolder maps back to an entry.
     */
    override fun getItemViewType(position: Int): Int = items[position].getType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Finds the first row with this view type and uses its layout and holder. All entries of
        // one type must therefore share a layout and holder class.
        val entry = items.first { it.getType() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(entry.getLayoutRes(), parent, false)
        return entry.getViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds with an empty payload list, so entries always do a full bind.
        items[position].bindView(holder, emptyList())
        holder.itemView.setOnClickListener { v ->
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) clickListener?.onClick(v, this, items[current], current)
        }
        // Hooks added after a row was bound only reach it on its next bind.
        for (hook in rowHooks) {
            // A null view means this row has no such child, so the hook is skipped for it.
            hook.viewOf(holder)?.setOnClickListener { v ->
                val current = holder.bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) hook.onClick(v, current, this, items[current])
            }
        }
    }
}

/** Takes taps on one view inside the rows of an ItemListAdapter; rows without it return null. */
abstract class RowClickHook {
    abstract fun viewOf(vholder: RecyclerView.ViewHolder): View?

    abstract fun onClick(v: View, position: Int, adapter: ItemListAdapter<*>, item: ListEntry)
}
