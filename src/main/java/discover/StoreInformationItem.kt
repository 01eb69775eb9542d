/*
 * Fills a reusable store row with a cover image, a circular logo, the name, the branch and the
 * formatted distance from a nullable StoreInformation, and builds the row's spoken description
 * from the same fields. Because holders are recycled across stores, each image view has its
 * pending load cancelled before the new one starts. A null storeInformation changes only the
 * selection state and leaves the other views as they were.
 */
package discover

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEntry
import app.auth2.cancelImageLoad
import app.auth2.isNullOrEmpty
import app.auth2.loadCenterCropImage
import app.auth2.loadCircleImage
import app.settings.AppSettings
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

class StoreInformationItem(val storeInformation: StoreInformation?)
    : ListEntry() {

    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        holder as StoreViewHolder

        holder.itemView.isSelected = isSelected
        storeInformation?.let { store ->
            val coverImage = store.coverImage.currentUrl
            // Rows are reused, so any load still pending on this view is cancelled before the new
            // store's image is requested.
            cancelImageLoad(holder.itemView.findViewById(R.id.storeCoverImage))
            loadCenterCropImage((holder.itemView.context as Activity), coverImage, holder.itemView.findViewById(R.id.storeCoverImage))

            val logoPicture = store.logoPicture.currentUrl
            cancelImageLoad(holder.itemView.findViewById(R.id.ivStoreLogo))
            loadCircleImage((holder.itemView.findViewById<ImageView>(R.id.ivStoreLogo)?.context as Activity), logoPicture, holder.itemView.findViewById(R.id.ivStoreLogo))
            // A missing or empty name hides the TextView (GONE); the else branch must set VISIBLE
            // again because a recycled row may still be hidden.
            if (isNullOrEmpty(store.storeName)) {
                holder.itemView.findViewById<TextView>(R.id.storeName).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.storeName).text = store.storeName
                holder.itemView.findViewById<TextView>(R.id.storeName).visibility = View.VISIBLE
            }
            if (isNullOrEmpty(store.branch)) {
                holder.itemView.findViewById<TextView>(R.id.branchName).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.branchName).text = store.branch
                holder.itemView.findViewById<TextView>(R.id.branchName).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<TextView>(R.id.distance).text = AppSettings.formatDistance(store.distance)

            // The three fields are joined with "... " as pauses, e.g. name Bakery, branch North
            // and a distance formatted as "1 km" give "Bakery... North... 1 km... ".
            holder.itemView.contentDescription = store?.let { it.storeName + "... " + it.branch + "... " + AppSettings.formatDistance(it.distance) + "... " } ?: ""
        }
    }

    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return StoreViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.supermarket_list_item_view
    }

    override fun getType(): Int {
        return R.id.browse_supermarket_list_item
    }

    class StoreViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
