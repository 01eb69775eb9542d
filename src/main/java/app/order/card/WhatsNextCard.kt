/*
 * Shows a swipeable three-page card with a tab indicator, where each page pairs an image with a
 * description string. init inflates the layout, creates the pager adapter and wires both the view
 * pager and the tab layout to it. The inner adapter builds pages on demand. Child views are looked
 * up once and cached by id.
 */
package app.order.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.app.tgtg.R
import com.app.tgtg.customview.HeightWrappingViewPager
import com.app.tgtg.model.remote.Order
import com.google.android.material.tabs.TabLayout

class WhatsNextCard(context: Context) : BaseOrderCard(context) {
    private val viewCache = HashMap<Int, View>()
    private var pagerAdapter: WhatsNextPagerAdapter? = null

    init {
        View.inflate(context, R.layout.order_whats_next, this)
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        layoutParams = params
        pagerAdapter = WhatsNextPagerAdapter()
        (findCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager).offscreenPageLimit = 3
        (findCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager).adapter = pagerAdapter
        (findCachedView(R.id.indicator) as TabLayout).setupWithViewPager(findCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager, false)
    }

    override fun bindOrder(order: Order) {
        this.order = order
    }

    // Looks up a child view by id, remembering it for later calls
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    inner class WhatsNextPagerAdapter : PagerAdapter() {
        /**
         * Builds the page for position 0, 1 or 2 from its drawable and description, adds it to the
         * container and returns the page view itself as the page's key object.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val drawable: Drawable?
            val description: String

            when (position) {
                0 -> {
                    drawable = context.getDrawable(2131231476)
                    description = context.getString(R.string.order_need_to_know_first_page_description)

                }

                1 -> {
                    drawable = context.getDrawable(2131231562)
                    description = context.getString(R.string.order_need_to_know_second_page_description)

                }

                2 -> {
                    drawable = context.getDrawable(2131231556)
                    description = context.getString(R.string.order_need_to_know_third_page_description)

                }
                else -> {
                    drawable = null
                    description = ""
                }
            }

            val parent = LayoutInflater.from(context).inflate(R.layout.order_whats_next_page, container, false) as ViewGroup
            val image = parent.findViewById<ImageView>(R.id.image)
            val title = parent.findViewById<TextView>(R.id.description)

            image.setImageDrawable(drawable)
            title.text = description

            container.addView(parent)
            return parent
        }

        /**
         * The key is the page view returned by instantiateItem, so it can be removed directly.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) = collection.removeView(view as View)

        override fun getCount() = 3

        /**
         * This matches because instantiateItem returns the page view itself as its key.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`
    }
}
