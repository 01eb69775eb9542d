/*
 * Binds a bucket card with a description and an optional icon into a RecyclerView row; the list
 * inflates getLayoutRes, wraps the view with getViewHolder, groups rows by getType and then calls
 * bindView to apply selection, text and icon.
 */
package discover

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import com.app.tgtg.R

class BrowsableBucketItem(val description: String, @DrawableRes val iconRes: Int)
    : ListEntry() {

    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        holder as BucketViewHolder
        holder.itemView.isSelected = isSelected
        holder.itemView.findViewById<TextView>(R.id.description).text = description
        // A negative iconRes skips the image call and leaves the icon view as it already is.
        if (iconRes > -1) {
            holder.itemView.findViewById<ImageView>(R.id.icon).setImageResource(iconRes)
        }
    }

    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return BucketViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.discover_browsable_bucket_card
    }

    override fun getType(): Int {
        return R.id.discover_browsable_bucket
    }

    class BucketViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
