/*
 * Shows a store badge with an icon, a localized label and a category title built from the badge's
 * fields, all filled in the constructor. Child views are found through a cache that stores only
 * views that exist.
 */
package app.bottomsheet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.labels.TabItem
import com.app.tgtg.R
import java.text.NumberFormat

class StoreBadgeView(context: Context?, storeBadge: TabItem) : LinearLayout(context) {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The title formats the value with locale grouping and adds "+". For example, 1500 in an
     * English locale gives "1,500+".
     */
    init {
        View.inflate(context, R.layout.store_badge_layout, this)
        (getCachedView(R.id.imBadgeIcon) as ImageView)
            .setImageResource(storeBadge.code)
        (getCachedView(R.id.tvBadgeLabel) as TextView).text = storeBadge.localizedLabel(context)
        (getCachedView(R.id.tvCategoryTitle) as TextView).text = String.format(
            resources.getString(storeBadge.title),
            NumberFormat.getInstance().format(storeBadge.value) + "+"
        )
    }

    fun getCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) viewCache[resId] = view
        }
        return view
    }
}
