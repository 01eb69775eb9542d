/*
 * Shows the order history from OrderListViewModelNew. onCreate builds the list, attaches a scroll
 * listener that asks for more pages and observes three LiveData streams. Orders and errors are
 * handled by OrderListLoadedHandler and ErrorStateHandler. Loading drives either a dimming popup
 * (first page) or the adapter's loading row (later pages). The companion functions are the shared
 * exits: resetLoadingState clears both loading signs, and showLoadError calls it first, then
 * replaces the list with a message and a button.
 */
package com.app.tgtg.activities.tabmorestuff.orderList

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.LoadingPopup
import app.model.filter.ScreenEvent
import app.obnedor.common.BaseActivity
import app.obnedor.gateway.OrderGateway
import app.orderlist2.ErrorStateHandler
import app.orderlist2.OnOrderClickListener
import app.orderlist2.OrderListAdapter
import app.orderlist2.OrderListLoadedHandler
import app.orderlist2.OrderListScrollListener
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import observers.observeEvent

/**
 * The user's order history: a paged list of orders; a tap opens the order. An empty history
 * offers a way to the discover screen, a failed load a retry.
 */
class OrderListActivity : BaseActivity() {

    /** The views of the screen. */
    class Views(val root: View) {
        val label: TextView = root.findViewById(R.id.label)
        val caption: TextView = root.findViewById(R.id.caption)
        val actionButton: Button = root.findViewById(R.id.btnAction)
        val recyclerView: RecyclerView = root.findViewById(R.id.rvOrders)
    }

    /**
     * Set in onCreate; the companion functions read it, so they must only run after onCreate.
     */
    lateinit var binding: Views
    lateinit var adapter: OrderListAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Built on first use; resetLoadingState reads it even before any page has loaded, which
     * creates it then.
     */
    val loadingPopup: LoadingPopup by lazy { LoadingPopup(this) }
    val viewModel: OrderListViewModelNew by viewModels {
        // The gateway gets the application context, so the view model, which outlives this
        // activity, holds no reference to it.
        OrderListViewModelNew.Factory(OrderGateway(applicationContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_list_activity)
        binding = Views(findViewById(R.id.orderListRoot))
        findViewById<TextView>(R.id.tvToolbarTitle).setText(R.string.order_list_toolbar_title)
        findViewById<ImageButton>(R.id.ivToolbarBack).setOnClickListener { onBackPressed() }

        adapter = OrderListAdapter(object : OnOrderClickListener {
            override fun onItemChanged(model: Order) = openOrder(model)
        }, mutableListOf())
        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(OrderListScrollListener(this))

        // A null list is turned into an empty one before the handler sees it.
        viewModel.ordersState.observeEvent(this) { OrderListLoadedHandler(this, viewModel).invoke(it.orEmpty()) }
        viewModel.errorState.observeEvent(this, ErrorStateHandler(this))
        viewModel.loadingState.observe(this) { loading ->
            // The popup dims the screen only while the first page loads; later pages show the
            // loading row of the list.
            if (loading == true && viewModel.pageIndex == 0) loadingPopup.showDimmedOver(binding.root)
            else if (loading == true) adapter.showLoading()
            else resetLoadingState(this)
        }
        // reload goes back to page 0 and allows more pages before asking.
        if (savedInstanceState == null || adapter.itemCount == 0) viewModel.reload()
    }

    /** Loads the given page of the list again (the retry after a failed load). */
    fun loadData(page: Int) {
        // The page is set before loadPage, which reads pageIndex as the page to ask for.
        viewModel.pageIndex = page
        viewModel.loadPage()
    }

    /** Empties the list before the refresh loads it again. */
    fun clearOrders() = adapter.clear()

    /** Loads the next page (the scroll listener asks for it at the end of the list). */
    fun loadMoreOrders() {
        viewModel.loadPage()
    }

    private fun openOrder(order: Order) {
        val intent = Intent(this, OrderActivity::class.java).putExtra("ORDERID", order.orderId)
        // Started for a result under ORDER_REQUEST (333).
        startActivityForResult(intent, ORDER_REQUEST)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }

    companion object {
        const val ORDER_REQUEST = 333

        /** The value Java callers read through the companion. */
        const val DEFAULT_CODE = 0
        /** DEFAULT_CODE under the name the shared Java click listener reads. */
        const val defaultRequestCode = DEFAULT_CODE

        /** Loading has ended: the popup and the list's loading row go away. */
        fun resetLoadingState(activity: OrderListActivity) {
            // The popup is dismissed only when shown; the list's loading row is hidden either way.
            if (activity.loadingPopup.shown) activity.loadingPopup.dismissLoading()
            activity.adapter.hideLoading()
        }

        /**
         * Nothing could be shown: Retry (no connection) offers loading again; a Click event is the
         * empty history, whose button runs the event's action.
         */
        fun showLoadError(activity: OrderListActivity, event: ScreenEvent) {
            // Loading signs are cleared first so that no popup stays over the message.
            resetLoadingState(activity)
            val views = activity.binding
            views.label.visibility = View.GONE
            views.caption.visibility = View.VISIBLE
            views.actionButton.visibility = View.VISIBLE
            when (event) {
                is ScreenEvent.Click -> {
                    views.caption.setText(R.string.order_list_no_order_message)
                    views.actionButton.setText(R.string.order_list_no_order_btn)
                    views.actionButton.setOnClickListener { event.action.invoke() }
                }
                else -> {
                    views.caption.setText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                    views.actionButton.setText(R.string.order_list_retry_btn)
                    views.actionButton.setOnClickListener {
                        // The caption and button hide before reload; since reload sets pageIndex
                        // back to 0, the dimming popup shows during the retry.
                        views.actionButton.visibility = View.GONE
                        views.caption.visibility = View.GONE
                        activity.viewModel.reload()
                    }
                }
            }
        }
    }
}
