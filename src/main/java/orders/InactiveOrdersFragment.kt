package orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import tracking.Analytics
import app.auth2.showErrorOnMainThread
import app.bottomsheet.LoadingPopup
import app.lifecycle.FunctionObserver
import app.listeners.ItemClickListener
import app.orders.adapter.OrderListAdapter
import app.orders.viewmodel.OrderListViewModel
import app.settings.AppSettings
import app.obnedor.common.BaseActivity
import app.obnedor.gateway.OrderGateway
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import app.obnedor.common.GravityEnum
import app.obnedor.common.updateMarginForOffsetView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.select.SelectExtension

class InactiveOrdersFragment : Fragment() {
    var fastAdapter : FastAdapter<GenericItem> = FastAdapter()
    var itemAdapter : ItemAdapter<GenericItem>? = null
    var scrollListener : OrderListScrollListener? = null
    var recyclerView : RecyclerView? = null
    lateinit var viewModel: OrderListViewModel
    lateinit var swipeLayout: SwipeRefreshLayout

    val stateHelper by lazy { LoadingPopup(requireContext()) }

    fun refresh() {
        // The list part only runs once onViewCreated has set recyclerView.
        recyclerView?.let {
            it.scrollToPosition(0)
            itemAdapter!!.clear()
            fastAdapter.notifyAdapterDataSetChanged()
            fastAdapter.clearTypeInstance()
        }

        // Before onViewCreated there is no scroll listener. The fallback then flushes analytics,
        // and only when the config flag is enabled.
        scrollListener?.let {
            it.resetPageCount(0)
        } ?: run {
            if (AppSettings.instance.getConfig().enabled) {
                Analytics.getInstance().flush()
            }
        }
    }

    /**
     * Titles are set on every call, even when hiding, so the error view always carries the
     * no-inactive-orders text.
     */
    fun showEmptyState(show: Boolean) {
        view?.let {
            it.findViewById<LinearLayout>(R.id.error_view)?.visibility = if (show) View.VISIBLE else View.GONE
            it.findViewById<TextView>(R.id.error_title)?.setText(R.string.orders_list_error_no_inactive_orders_title)
            it.findViewById<TextView>(R.id.error_description)?.setText(R.string.orders_list_error_no_inactive_orders_description)
        }
    }

    /** Shows the empty state; the Java refresh dispatcher calls it for an empty list. */
    fun showEmpty() = showEmptyState(true)

    /** Re-attaches the paging scroll listener to the order list inside a view (at most once). */
    inner class ScrollHelper {
        fun attach(view: View?) {
            val list = view?.findViewById<RecyclerView>(R.id.rvOrders) ?: return
            scrollListener?.let {
                list.removeOnScrollListener(it)
                list.addOnScrollListener(it)
            }
        }
    }

    val scrollHelper: ScrollHelper get() = ScrollHelper()

    /** The order rows as the Java refresh dispatcher counts and clears them. */
    inner class PagingRows {
        fun getItemCount(): Int = itemAdapter?.adapterItemCount ?: 0

        /** Appends a loaded page of order rows. */
        fun addItems(items: List<GenericItem>) {
            itemAdapter?.add(items)
        }

        fun clear() {
            itemAdapter?.clear()
            fastAdapter.notifyAdapterDataSetChanged()
        }

        /** The rows themselves, under the name the order list screen (OrderListView) reads them. */
        val dataHolder: PagingRows get() = this

        /** The order rows now shown. */
        val items: List<GenericItem> get() = itemAdapter?.adapterItems ?: emptyList()

        /** Redraws one row, passing the payload to its bind. */
        fun notifyItemChanged(position: Int, payload: Any?) {
            fastAdapter.notifyAdapterItemChanged(position, payload)
        }
    }

    @JvmField
    val pagingAdapter = PagingRows()

    /** The same rows, under the name the Java list observer uses. */
    @JvmField
    val adapter = pagingAdapter

    /** The loading popup, under the name the Java list observer uses. */
    val loadingPopup: LoadingPopup get() = stateHelper

    /** Loads a page from the start: resetting the scroll listener's count makes it load that page. */
    @JvmField
    var pageLoader: paging.PageLoader? = paging.PageLoader { page -> scrollListener?.resetPageCount(page) }

    override fun onDetach() {
        super.onDetach()
        if (stateHelper.shown) {
            stateHelper.dismissLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val factory = OrderListViewModel.Factory(OrderGateway(requireActivity()))
        viewModel = ViewModelProvider(this, factory).get(OrderListViewModel::class.java)
        recyclerView = view.findViewById(R.id.rvOrders)
        swipeLayout = view.findViewById(R.id.swipeRefreshLayout)
        val activity = requireActivity() as BaseActivity
        // Reapplies the list's bottom offset each time the activity emits. The subscription is
        // registered with the activity, not with this view.
        val marginDisposable = (requireActivity() as BaseActivity).marginEmmitter.subscribe {
            recyclerView?.let { v ->
                it.updateMarginForOffsetView(view = v, type = GravityEnum.BOTTOM, useGeneric = true)
            }
        }
        activity.addDisposable(marginDisposable)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        // This observer only hides the popup and the spinner. It does not touch the adapter.
        viewModel.getInactiveOrders().observe(viewLifecycleOwner, Observer {
            stateHelper.dismissLoading()
            swipeLayout.isRefreshing = false
        })
        viewModel.getErrors().observe(viewLifecycleOwner, FunctionObserver<Throwable> {
            stateHelper.dismissLoading()
            requireContext()?.showErrorOnMainThread(it)
        })
        // A fresh adapter replaces the field initializer's instance, so the extension and items
        // below are wired to this one.
        fastAdapter = FastAdapter()

        // Registers the adapter's own extension and enables it
        val extension = SelectExtension(fastAdapter)
        if (fastAdapter.getExtension<SelectExtension<GenericItem>>(extension.javaClass) != null) {
            throw IllegalStateException("The given extension was already registered with this FastAdapter instance")
        }
        fastAdapter.addExtension(extension)
        extension.isSelectable = true

        itemAdapter = ItemAdapter()
        itemAdapter?.let { i ->
            fastAdapter.addAdapter(0, i)
        }

        // The scroll listener needs the item adapter, so it is created only after itemAdapter
        // exists.
        itemAdapter?.let { a ->
            scrollListener = OrderListScrollListener(this, a)
        }
        // Same list reset as refresh, then the scroll listener loads from the first page, without
        // the analytics fallback.
        swipeLayout.setOnRefreshListener {
            recyclerView?.let { it.scrollToPosition(0) }
            itemAdapter!!.clear()
            fastAdapter.notifyAdapterDataSetChanged()
            fastAdapter.clearTypeInstance()
            scrollListener?.resetPageCount(0)
        }
        // Only order rows open details. An OrderListAdapter must carry an order here, or the !!
        // throws.
        fastAdapter.onClickListener = ItemClickListener<GenericItem> { _, _, item, _ ->
            if (item is OrderListAdapter) {
                val orderActivity = requireActivity()
                val order = item.order!!
                val intent = Intent(orderActivity, OrderActivity::class.java)
                intent.putExtra("ORDERID", order.orderId)
                // The result returns to the activity, not this fragment, under request code 333.
                orderActivity.startActivityForResult(intent, 333)
                orderActivity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
        }
        // Both the listener and the adapter are skipped if the layout has no rvOrders view.
        recyclerView?.let {
            it.addOnScrollListener(scrollListener!!)
            it.setAdapter(fastAdapter)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Unlike the active list, this refreshes even before the view exists. refresh then takes
        // only its no-listener path.
        if (isVisibleToUser) refresh()
    }

    companion object {

        /**
         * Factory: every getInstance call returns a new fragment instance.
         */
        private val fragmentFactory: InactiveOrdersFragment get() = InactiveOrdersFragment()

        /** Same as getInstance. */
        fun newInstance(): InactiveOrdersFragment = getInstance()

        fun getInstance(): InactiveOrdersFragment {
            return fragmentFactory
        }
    }
}
