/*
 * rows holds the data, and isLoading adds one virtual trailing row, so getItemCount is rows.size
 * plus one while loading. showLoading and hideLoading notify only that trailing position, while
 * clear and addAll redraw everything. onBindViewHolder skips the loading row, and onViewRecycled
 * passes recycling on to each holder.
 */
package paging

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter of a paged list: the loaded rows, then (while a page loads) one loading row
 * of view type 0. Subclasses create the holders; item rows have view type viewTypeItem.
 */
abstract class PagingAdapter(val callback: BaseCallback, initialRows: List<Any?>) :
    RecyclerView.Adapter<PagingAdapter.ViewHolder>() {

    val rows: MutableList<Any?> = ArrayList(initialRows)

    var isLoading = false
        private set

    /**
     * Adds the loading row at the end, once.
     */
    fun showLoading() {
        if (!isLoading) {
            isLoading = true
            // The loading row sits at index rows.size, so with 20 rows it appears at position 20.
            notifyItemInserted(rows.size)
        }
    }

    fun hideLoading() {
        if (isLoading) {
            isLoading = false
            // The row being removed is the one at index rows.size, the loading row's position.
            notifyItemRemoved(rows.size)
        }
    }

    fun clear() {
        rows.clear()
        isLoading = false
        notifyDataSetChanged()
    }

    /**
     * Appends a loaded page; the loading row goes away.
     */
    fun addAll(page: List<Any?>) {
        // Cleared before notifyDataSetChanged, so the new count no longer includes the loading
        // row.
        isLoading = false
        rows.addAll(page)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size + if (isLoading) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (isLoading && position == rows.size) 0 else viewTypeItem

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The loading row has no data, so only positions inside rows are bound.
        if (position < rows.size) holder.bind(rows[position])
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.recycle()
    }

    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(obj: Any?) {}
        open fun recycle() {}
    }

    class LoadingHolder(binding: ViewDataBinding) : ViewHolder(binding.root)

    abstract class ItemHolder(binding: ViewDataBinding, val callback: BaseCallback) : ViewHolder(binding.root)

    companion object {
        const val viewTypeItem = 1
    }
}
