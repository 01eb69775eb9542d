/*
 * A LinearLayout that inflates a supermarket card and fills its store name, branch, cover image,
 * logo, distance and accessibility text from the StoreInformation assigned to item. Every child
 * view is reached through findCachedView, which remembers findViewById results in viewCache so
 * later assignments reuse them. Images go through loadCenterCropImage and loadCircleImage with the
 * activity found from the view's context.
 */
package app.ui.discover

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.auth2.isNullOrEmpty
import app.auth2.loadCenterCropImage
import app.auth2.loadCircleImage
import app.settings.AppSettings
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

class SupermarketView @JvmOverloads constructor(context: Context) :
    LinearLayout(context, null, 0) {

    init {
        // Inflating into this makes the layout's views children of this view, which is what
        // findCachedView searches.
        View.inflate(getContext(), R.layout.discover_supermarket_view, this)
    }

    var item: StoreInformation? = null
            set(value) {
                // The field is stored before the cast, so the item?.storeName and item?.branch
                // reads below see the new value.
                field = value
                // Setting a null item is not supported and fails here
                (field as StoreInformation).let { i ->
                    if (isNullOrEmpty(i.storeName)) {
                        (findCachedView(R.id.storeName) as TextView).visibility = View.GONE
                    } else {
                        (findCachedView(R.id.storeName) as TextView).text = item?.storeName
                        (findCachedView(R.id.storeName) as TextView).visibility = View.VISIBLE

                    }

                    // An empty branch hides its text, and the content description below uses ""
                    // when branch is null.
                    if (isNullOrEmpty(i.branch)) {
                        (findCachedView(R.id.branchName) as TextView).visibility = View.GONE
                    } else {
                        (findCachedView(R.id.branchName) as TextView).text = item?.branch
                        (findCachedView(R.id.branchName) as TextView).visibility = View.VISIBLE
                    }

                    // Setting a transparent resource on an empty URL replaces any image left from
                    // an earlier assignment.
                    if (isNullOrEmpty(i.coverImage.currentUrl)) {
                        (findCachedView(R.id.storeCoverImage) as ImageView).setImageResource(android.R.color.transparent)
                    } else {
                        // The context is resolved to its Activity and cast, and that Activity is
                        // handed to the image loader.
                        loadCenterCropImage(
                            dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) as Activity,
                            i.coverImage.currentUrl,
                            findCachedView(R.id.storeCoverImage) as ImageView
                        )
                    }

                    if (isNullOrEmpty(i.logoPicture.currentUrl)) {
                        (findCachedView(R.id.ivStoreLogo) as ImageView).setImageResource(android.R.color.transparent)
                    } else {
                        loadCircleImage(
                            dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) as Activity,
                            i.logoPicture.currentUrl,
                            findCachedView(R.id.ivStoreLogo) as ImageView
                        )
                    }

                    (findCachedView(R.id.distance) as TextView).text =
                        AppSettings.formatDistance(i.distance)

                    (findCachedView(R.id.clContainer) as CardView?)?.contentDescription =
                        "${i.storeName}... ${i.branch ?: ""}... ${AppSettings.formatDistance(i.distance)}... "
                }
            }

    /**
     * Only views that were found are stored, so a missing id is searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View?>()

    /**
     * For example, the first call with R.id.distance runs findViewById and stores the result, and
     * later calls return that stored view without searching.
     */
    fun findCachedView(viewId: Int) = viewCache[viewId] ?: this.findViewById<View>(viewId)?.let {
        viewCache[viewId] = it
        it
    }
}
