/*
 * Keeps a mutable row list and a flag for one extra trailing row. submitItems, showLoading,
 * hideLoading and clear change both together with the matching RecyclerView notification, so
 * getItemCount and getItemViewType always agree with what the RecyclerView was told. Item binding
 * is left to ItemViewHolder subclasses.
 */
package app.paging

import android.annotation.SuppressLint
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter of a paged list: the loaded items (view type itemViewType), then, while a
 * page loads, one loading row (view type 0). Subclasses create the holders.
 */
abstract class PagingAdapter(
    val callback: ItemCallback,
    items: MutableList<*>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list passed in is cast, not copied, so rows and the caller's list are one object and
     * changes show in both.
     */
    @Suppress("UNCHECKED_CAST")
    val rows: MutableList<Any?>? = items as MutableList<Any?>?

    val itemViewType = 1

    /**
     * While true, the extra row sits at position rows.size.
     */
    var isLoading = false
        private set

    /** Appends a loaded page; the loading row goes away. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(page: List<Any?>) {
        // Cleared before the full refresh, so the new count no longer includes the loading row.
        isLoading = false
        rows?.addAll(page)
        notifyDataSetChanged()
    }

    /** Adds the loading row at the end, once. */
    fun showLoading() {
        // The guard stops a second call from announcing a second row; with 20 rows the row is
        // inserted at index 20.
        if (!isLoading) {
            isLoading = true
            notifyItemInserted(rows?.size ?: 0)
        }
    }

    fun hideLoading() {
        if (isLoading) {
            isLoading = false
            // Removes at rows.size, the same position where showLoading inserted the row.
            notifyItemRemoved(rows?.size ?: 0)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        rows?.clear()
        isLoading = false
        notifyDataSetChanged()
    }

    /**
     * For example, 20 rows while loading gives 21.
     */
    override fun getItemCount(): Int = (rows?.size ?: 0) + if (isLoading) 1 else 0

    /**
     * Only that extra last position has type 0; every other position uses itemViewType 1, even
     * when its row is null.
     */
    override fun getItemViewType(position: Int): Int =
        if (isLoading && position == (rows?.size ?: 0)) 0 else itemViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading holder is not an ItemViewHolder, so it is never bound; getOrNull gives null
        // instead of throwing past the end.
        if (holder is ItemViewHolder) holder.bind(rows?.getOrNull(position))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ItemViewHolder) holder.unbind()
    }

    /** A row of an item. */
    abstract class ItemViewHolder(binding: ViewDataBinding, val itemCallback: ItemCallback) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(any: Any?)
        abstract fun unbind()
    }

    /** The loading row. */
    class LoadingViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
