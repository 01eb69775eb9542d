/*
 * A list entry that reports the same layout id as both its layout and its view type, and binds its
 * text and optional icon on a ViewHolder that looks up its two views once.
 */
package app.browse2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import com.app.tgtg.R

/**
 * A tip row placed between the item rows of a list: a text with an optional icon (iconRes -1 = no
 * icon).
 */
class BannerItem(val text: String, val iconRes: Int) : ListEntry() {

    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return BannerViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.message_bar_view
    }

    /**
     * Because the layout id serves as the view type, all banner rows share one pool of recycled
     * holders.
     */
    override fun getType(): Int {
        return R.layout.message_bar_view
    }

    override fun bindView(viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        super.bindView(viewHolder, payloads)
        val holder = viewHolder as BannerViewHolder
        holder.text.text = text
        // Holders are recycled, so both branches set visibility; a row reused after a row without
        // an icon would otherwise keep its icon hidden.
        if (iconRes == -1) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.setImageResource(iconRes)
            holder.icon.visibility = View.VISIBLE
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.messageBarIcon)
        val text: TextView = view.findViewById(R.id.messageBarText)
    }
}
