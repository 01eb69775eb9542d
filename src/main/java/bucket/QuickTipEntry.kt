/*
 * A recycler list row that shows a tip text with an optional icon, bound through its own view
 * holder.
 */
package bucket

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import com.app.tgtg.R

/**
 * A tip row of a bucket list: its text, and an icon before it unless [drawableId] is -1. A null
 * text leaves the row empty.
 */
open class QuickTipEntry(val text: String?, val drawableId: Int) : ListEntry() {

    /**
     * The layout id doubles as the view type, so rows that use this layout share recycled holders.
     */
    override fun getType(): Int = R.layout.message_bar_view

    override fun getLayoutRes(): Int = R.layout.message_bar_view

    override fun getViewHolder(v: View): RecyclerView.ViewHolder = TipViewHolder(v)

    override fun bindView(viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        super.bindView(viewHolder, payloads)
        val holder = viewHolder as TipViewHolder
        // Null text becomes empty, so a recycled row does not keep an earlier tip's text.
        holder.text.text = text ?: ""
        if (drawableId == -1) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.setImageResource(drawableId)
            // Made visible on every bind, because a recycled holder may have had its icon hidden
            // by a row with -1.
            holder.icon.visibility = View.VISIBLE
        }
    }

    class TipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.messageBarIcon)
        val text: TextView = view.findViewById(R.id.messageBarText)
    }
}
