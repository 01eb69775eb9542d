package app.store.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ItemActionHelper
import extensions.setOnClickAction
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

class StoreContactView(context: Context) : StoreInfoView(context) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        // This view is used as a RecyclerView child, hence the RecyclerView.LayoutParams.
        inflate(context, R.layout.store_view_contact_details, this)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Bind the supplied store's contact information.
     * @param store the store information to bind.
     */
    override fun bind(store: StoreInformation) {

        // Bind the store email. If there is none then hide the row.
        bindRow(store.email, findCachedView(R.id.tvEmail) as TextView, findCachedView(R.id.ivEmail) as ImageView)

        // Bind the store phone number. If there is none then hide the row.
        bindRow(store.phoneNumber, findCachedView(R.id.tvPhone) as TextView, findCachedView(R.id.ivPhone) as ImageView)

        // Bind the store website. If there is none then hide the row.
        bindRow(store.website, findCachedView(R.id.tvWebsite) as TextView, findCachedView(R.id.ivWebsite) as ImageView)

        // Bind the store tax ID. If there is none then hide the row.
        val cvr = if (store.taxIdentifier.isNullOrBlank()) {""} else {"${resources.getString(R.string.checkout_view_label_tax_id)} ${store.taxIdentifier}"}
        // A blank tax id becomes "" so bindRow hides the row. Otherwise the text is the label, a
        // space, then the id.
        bindRow(cvr, findCachedView(R.id.tvCvr) as TextView, findCachedView(R.id.ivCvr) as ImageView)

        // Configure an Open Link invoker for website link.
        (findCachedView(R.id.tvWebsite) as TextView).setOnClickAction { ItemActionHelper.openUrl(context as Activity, store.website) }
    }

    /**
     * Show the supplied value, or hide the row when the value is blank.
     * @param value text value to be displayed.
     * @param textView view for displaying the supplied text.
     * @param imageView view containing image for the supplied text.
     */
    private fun bindRow(value: String?, textView: TextView, imageView: ImageView) {
        // isNullOrBlank also treats whitespace-only values as empty and hides both the text and
        // the icon.
        if (value.isNullOrBlank()) {
            textView.visibility = View.GONE
            imageView.visibility = View.GONE
        } else {
            // Set the text and show both the text and the icon.
            textView.text = value
            textView.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the cached view for the id if available, otherwise looks it up
     * with findViewById and caches it when found.
     * @param redId id of the view to find.
     * @return returns the applicable view.
     */
    private fun findCachedView(redId: Int): View? {
        // A null here means the id was never looked up or was not found.
        var retView = viewCache[redId]
        if (retView == null) {
            retView = findViewById<View>(redId)
            if (retView != null) {
                viewCache[redId] = retView
            }
        }
        return retView
    }
}
