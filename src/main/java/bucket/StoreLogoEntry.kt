/*
 * A recycler list row for one store that shows its logo, name, branch and distance, with the cover
 * image always hidden.
 */
package bucket

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth2.cancelImageLoad
import app.auth2.isNullOrEmpty
import app.auth2.loadCircleImage
import app.list.ListEntry
import app.settings.AppSettings
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

/**
 * A store row of a logo-only bucket: the store's logo, name, branch and distance, without its
 * cover picture. Tapping it opens the store preview (the screen's click listener reads [store]).
 */
class StoreLogoEntry(val store: StoreInformation?) : ListEntry() {

    override fun getType(): Int = R.layout.supermarket_list_item_view

    override fun getLayoutRes(): Int = R.layout.supermarket_list_item_view

    override fun getViewHolder(v: View): RecyclerView.ViewHolder = LogoViewHolder(v)

    override fun bindView(viewHolder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        super.bindView(viewHolder, payloads)
        val holder = viewHolder as LogoViewHolder
        // Hidden before the null check, so even a row with no store shows no cover.
        holder.cover.visibility = View.GONE
        // A null store leaves the logo, name, branch and distance as the recycled holder had them.
        val store = store ?: return
        // Any load still running for this recycled image view is cancelled first, so an earlier
        // row's logo cannot land here after the new one.
        cancelImageLoad(holder.logo)
        // The holder's context is cast to Activity, so the list must be inflated with an activity
        // context.
        loadCircleImage(holder.itemView.context as Activity, store.logoPicture.currentUrl, holder.logo)
        holder.name.text = store.storeName
        // A null or empty name or branch is hidden rather than left as a blank line.
        holder.name.visibility = if (isNullOrEmpty(store.storeName)) View.GONE else View.VISIBLE
        holder.branch.text = store.branch
        holder.branch.visibility = if (isNullOrEmpty(store.branch)) View.GONE else View.VISIBLE
        holder.distance.text = AppSettings.formatDistance(store.distance)
    }

    class LogoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.storeCoverImage)
        val logo: ImageView = view.findViewById(R.id.ivStoreLogo)
        val name: TextView = view.findViewById(R.id.storeName)
        val branch: TextView = view.findViewById(R.id.branchName)
        val distance: TextView = view.findViewById(R.id.distance)
    }
}
