/*
 * Shows orders on two pages, with active orders on page 0 and inactive orders on page 1, in a
 * ViewPager tied to a TabLayout whose tabs use custom views built by OrderTabAdapter. onCreate
 * builds the adapter and links the tabs to the pager. It then registers a page listener that
 * restyles both tab views and toggles the page-1 fragment's userVisibleHint on each page change.
 * Results returning under request code 333 are routed by result code to whichever fragment must
 * refresh or update in place. All of these paths share pagerAdapter, which only onCreate assigns.
 */
package com.app.tgtg.activities.tabmorestuff.orders.ui

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.applyStatusBarColor
import app.hilt.base.OnboardingButtonClickListener
import app.orderlist.OrderTabAdapter
import app.orders.adapter.OrderListAdapter
import orders.ActiveOrdersFragment
import orders.InactiveOrdersFragment
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import android.view.View

class OrderListView : BaseActivity() {

    /**
     * Stays null until onCreate assigns it, so the listener and the result handler check it before
     * reaching any fragment.
     */
    private var pagerAdapter: OrderTabAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_list)
        applyBottomNavMargins()

        tvToolbarTitle!!.text = getString(R.string.order_list_toolbar_title)

        pagerAdapter = OrderTabAdapter(supportFragmentManager, this)

        applyStatusBarColor(window, this, R.color.background_beige)

        // The pager needs its adapter before setupWithViewPager, because the tabs are built from
        // the adapter's pages; without it getTabAt would find no tabs and the custom views below
        // would be skipped.
        this.orderListViewPager!!.adapter = pagerAdapter
        this.tabLayout!!.setupWithViewPager(this.orderListViewPager)
        this.tabLayout!!.getTabAt(0)?.customView = this.pagerAdapter!!.createTabView(0)
        this.tabLayout!!.getTabAt(1)?.customView = this.pagerAdapter!!.createTabView(1)

        ivToolbarBack!!.setOnClickListener(OnboardingButtonClickListener(this, 10))

        this.orderListViewPager!!.addOnPageChangeListener(object
            : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            // Page 0 styles tab 0 as active, tab 1 as inactive and clears the page-1 fragment's
            // hint; any other position does the reverse. Each tab keeps its existing custom view,
            // which is restyled in place through also.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tabLayout!!.getTabAt(0)!!.customView =
                        if (pagerAdapter == null) null else tabLayout!!.getTabAt(0)!!.customView!!.also {
                            pagerAdapter!!.styleActiveTab(it, 0)
                        }
                    tabLayout!!.getTabAt(1)!!.customView =
                        if (pagerAdapter == null) null else tabLayout!!.getTabAt(1)!!.customView!!.also {
                            pagerAdapter!!.styleInactiveTab(it, 1)
                        }
                    if (pagerAdapter != null) {
                        val frag = pagerAdapter!!.getFragmentAt(1)
                        frag?.userVisibleHint = false
                    }
                } else {
                    tabLayout!!.getTabAt(0)!!.customView =
                        if (pagerAdapter == null) null else tabLayout!!.getTabAt(0)!!.customView!!.also {
                            pagerAdapter!!.styleInactiveTab(it, 0)
                        }
                    tabLayout!!.getTabAt(1)!!.customView =
                        if (pagerAdapter == null) null else tabLayout!!.getTabAt(1)!!.customView!!.also {
                            pagerAdapter!!.styleActiveTab(it, 1)
                        }
                    if (pagerAdapter != null) {
                        val frag = pagerAdapter!!.getFragmentAt(1)
                        frag?.userVisibleHint = true
                    }
                }
            }
        })

        // The page listener is registered first, so this jump to page 1 without animation also
        // fires onPageSelected and styles the tabs for the inactive page.
        if (intent.hasExtra("startOnInactive") && intent.getBooleanExtra("startOnInactive", false)) {
            orderListViewPager!!.setCurrentItem(1, false)
        }

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_ORDER_LIST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 333 is handled here, and the result code decides which fragment
        // reacts.
        if (requestCode == 333) {
            when (resultCode) {
                123 -> if (null != pagerAdapter) {
                    (pagerAdapter!!.getFragmentAt(0) as? ActiveOrdersFragment)?.refresh()
                }

                131 -> if (null != pagerAdapter) {
                    (pagerAdapter!!.getFragmentAt(1) as? InactiveOrdersFragment)?.refresh()
                }

                // Updates inactive orders in place instead of reloading them. For example, orderId
                // A with overallRating 4 marks every OrderListAdapter item whose order id is A as
                // rated with rating 4. Each matching position is then notified with payload
                // 0x00000001. A missing overallRating extra becomes 0.
                128 -> {
                    if (null == data || !data.hasExtra("orderId"))
                        return
                    val orderId = data.getStringExtra("orderId")
                    val overallRating = data.getIntExtra("overallRating", 0)

                    if (null != pagerAdapter) {
                        orderId!!
                        val frag = pagerAdapter!!.getFragmentAt(1) as? InactiveOrdersFragment ?: return
                        val hldr = frag.adapter.dataHolder.items
                        if (0 == hldr.size) return
                        // idx advances for every entry in items, not only OrderListAdapter ones,
                        // so it stays equal to the entry's index in that list.
                        var idx = 0
                        for (item in hldr) {
                            if (item is OrderListAdapter) {
                                with(item.order!!) {
                                    if (this.orderId == orderId) {
                                        rated = true
                                        this.overallRating = overallRating
                                        frag.adapter.notifyItemChanged(idx, 0x00000001)
                                    }
                                }
                            }
                            idx++
                        }
                    }
                }

                // On page 0 this removes the selected active order and animates its removal, and
                // refreshes the fragment once the list is empty. On any other page the inactive
                // fragment simply refreshes.
                130 -> {
                    if (orderListViewPager!!.currentItem == 0) {
                        if (null != pagerAdapter) {
                            val frag = pagerAdapter!!.getFragmentAt(0) as? ActiveOrdersFragment ?: return
                            with(frag) {
                                if (null != adapter) {
                                    val position = adapter!!.selectedPosition
                                    if (adapter!!.orders.size != 0) {
                                        adapter!!.orders.removeAt(position)
                                        adapter!!.notifyItemRemoved(position)
                                    }
                                }
                                if (null != adapter && 0 == adapter!!.orders.size) {
                                    refresh()
                                }
                            }
                        }
                    } else if (null != pagerAdapter) {
                        (pagerAdapter!!.getFragmentAt(1) as? InactiveOrdersFragment)?.refresh()
                    }
                }
            }
        }
    }

    /**
     * Clears the page-1 fragment's visibility hint, then finishes with a left-to-right slide.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (pagerAdapter != null) {
            val frag = pagerAdapter!!.getFragmentAt(1)
            frag?.userVisibleHint = false
        }
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }
}

// The views of order_list, looked up by id.
private val OrderListView.tvToolbarTitle: TextView? get() = findViewById(R.id.tvToolbarTitle)
/**
 * Each access runs findViewById again, so these properties are lookups, not cached references.
 */
private val OrderListView.orderListViewPager: ViewPager? get() = findViewById(R.id.orderListViewPager)
private val OrderListView.tabLayout: TabLayout? get() = findViewById(R.id.tabLayout)
private val OrderListView.ivToolbarBack: View? get() = findViewById(R.id.ivToolbarBack)
