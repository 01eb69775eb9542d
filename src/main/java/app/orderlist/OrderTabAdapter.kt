/*
 * Backs a two-page pager of active and inactive order lists and builds its custom tab views.
 * Position 0 always means the active page, and every other position is treated as the inactive
 * one. instantiateItem records the fragment the pager really shows so getFragmentAt can return it.
 * createTabView gives the first tab its selected look and the second its unselected look, and
 * styleActiveTab and styleInactiveTab then switch a tab's title between white text on a left or
 * right selected background and green text on no background.
 */
package app.orderlist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import orders.ActiveOrdersFragment
import orders.InactiveOrdersFragment
import com.app.tgtg.R

class OrderTabAdapter(fm: FragmentManager, val activity: Activity) :
    FragmentPagerAdapter(fm) {

    /**
     * Fixed at two pages, matching the two branches of getItem.
     */
    override fun getCount(): Int = 2

    /**
     * Builds a new fragment each call; the pager calls this only when it holds no fragment for the
     * position.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0)
            ActiveOrdersFragment.newInstance()
        else
            InactiveOrdersFragment.newInstance()
    }

    /**
     * Slot 0 holds the active page's fragment, slot 1 the inactive page's.
     */
    private val pagerFragments = arrayOfNulls<Fragment>(2)

    /**
     * super may hand back a fragment restored by the FragmentManager instead of one from getItem,
     * so the stored reference is taken from its result.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also {
            pagerFragments[if (position == 0) 0 else 1] = it as Fragment
        }

    /** The page's fragment as held by the pager, or null before the pager has created it. */
    fun getFragmentAt(position: Int): Fragment? = pagerFragments[if (position == 0) 0 else 1]

    /**
     * Titles come from string resources: active for position 0, inactive otherwise.
     */
    override fun getPageTitle(position: Int): CharSequence =
        if (position == 0)
            activity.getString(R.string.order_list_tab_active)
        else
            activity.getString(R.string.order_list_tab_inactive)

    /**
     * Tabs are inflated without a parent; position 0 starts styled as selected and any other
     * position as unselected.
     */
    fun createTabView(position: Int): View {
        if (position == 0) {
            return LayoutInflater.from(activity)
                .inflate(R.layout.order_list_left_tab, null).apply {
                    findViewById<TextView>(R.id.tabTitle).apply {
                        setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                        text = getPageTitle(position)
                        background = activity.getDrawable(R.drawable.order_list_selected_tab_left)
                    }
                }
        } else {
            return LayoutInflater.from(activity).inflate(R.layout.order_list_right_tab, null).apply {
                findViewById<TextView>(R.id.tabTitle).apply {
                    setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
                    text = getPageTitle(position)
                    background = null
                }
            }
        }
    }

    /**
     * The left and right selected backgrounds differ so each side of the tab pair keeps its shape;
     * returns the same view.
     */
    fun styleActiveTab(view: View, position: Int): View {
        if (position == 0) {
            view.findViewById<TextView>(R.id.tabTitle).apply {
                setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                text = getPageTitle(position)
                background = activity.getDrawable(R.drawable.order_list_selected_tab_left)
            }
        } else {
            view.findViewById<TextView>(R.id.tabTitle).apply {
                setTextColor(ContextCompat.getColor(activity, android.R.color.white))
                text = getPageTitle(position)
                background = activity.getDrawable(R.drawable.order_list_selected_tab_right)
            }
        }
        return view
    }

    /**
     * Both positions get the same green text and no background; the title is set again as in
     * styleActiveTab.
     */
    fun styleInactiveTab(view: View, position: Int): View {
        if (position == 0) {
            view.findViewById<TextView>(R.id.tabTitle).apply {
                setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
                text = getPageTitle(position)
                background = null
            }
        } else {
            view.findViewById<TextView>(R.id.tabTitle).apply {
                setTextColor(ContextCompat.getColor(activity, R.color.brand_green_dark))
                text = getPageTitle(position)
                background = null
            }
        }
        return view
    }
}
