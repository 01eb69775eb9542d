package orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth2.showErrorOnMainThread
import app.bottomsheet.LoadingPopup
import app.lifecycle.FunctionObserver
import app.orderlist.OrderListAdapter
import app.obnedor.gateway.OrderGateway
import app.orders.viewmodel.OrderListViewModel
import com.app.tgtg.R

/**
 * [Fragment] for Displaying all active orders of the user.
 */
class ActiveOrdersFragment : Fragment() {
    @JvmField
    var adapter: OrderListAdapter? = null

    /** The list's adapter; null until the view is created. */
    fun getAdapter(): OrderListAdapter? = adapter
    lateinit var viewModel: OrderListViewModel
    lateinit var swipeLayout: SwipeRefreshLayout

    /**
     * Lazy, so the popup is only built once an activity is available through requireActivity.
     */
    val stateHelper by lazy { LoadingPopup(requireActivity()) }

    /** The loading popup, under the name the refresh handler uses. */
    val loadingIndicator: LoadingPopup
        get() = stateHelper

    /**
     * Refreshes the content of the list
     */
    fun refresh() {
        adapter?.clearOrders()
        // refresh can run before onViewCreated. The list is then cleared, but nothing is fetched
        // until the view model exists.
        if (::viewModel.isInitialized) {
            viewModel.fetchActiveOrders()
        }
    }

    /**
     * Dismisses the loading popup if it is still shown.
     */
    override fun onDetach() {
        super.onDetach()
        if (stateHelper.shown) {
            stateHelper.dismissLoading()
        }
    }

    /**
     * Inflates the view which contains an error layout for error handling processes.
     *
     * @param inflater The inflater used for inflating the view.
     * @param container The container used for the view.
     * @param savedInstanceState The bundle that holds previously saved states.
     * @return the inflated view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_list_fragment, container, false)
    }

    /**
     * Initialises the view.
     *
     * @param view The inflated view.
     * @param savedInstanceState The bundle that holds previously saved states.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val factory = OrderListViewModel.Factory(OrderGateway(requireActivity()))
        // A provider scoped to this fragment returns the existing view model across configuration
        // changes, so the factory only matters on first creation.
        viewModel = ViewModelProvider(this, factory).get(OrderListViewModel::class.java)

        swipeLayout = view.findViewById(R.id.swipeRefreshLayout)

        adapter = OrderListAdapter(mutableListOf(), requireActivity())

        val rvOrders = view.findViewById<RecyclerView>(R.id.rvOrders)
        rvOrders?.let {
            it.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            it.adapter = adapter
        }

        // Pull to refresh empties the list at once. The spinner stops when the next activeOrders
        // value arrives.
        swipeLayout.setOnRefreshListener({
            adapter?.clearOrders()
            viewModel.fetchActiveOrders()
        })
        // Observers tied to viewLifecycleOwner stop when the view is destroyed and are not stacked
        // when it is recreated.
        viewModel.getActiveOrders().observe(viewLifecycleOwner, Observer {
            stateHelper.dismissLoading()
            swipeLayout.isRefreshing = false
            adapter!!.updateList(it)
        })
        viewModel.getErrors().observe(viewLifecycleOwner, FunctionObserver<Throwable> {
            stateHelper.dismissLoading()
            requireContext()?.showErrorOnMainThread(it)
        })

        // Initial load: the dimmed popup stays until either orders or an error arrive.
        viewModel.fetchActiveOrders()
        stateHelper.showDimmedOver(view)
    }

    /**
     * Lifecycle method called once the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the user visible hint for the fragment.
     * If the view is not null and the hint is visible to the user,
     * then the order list will be refreshed.
     *
     * @param isVisibleToUser the flag if the view is visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Fetching is skipped before the view exists, because viewModel is only assigned in
        // onViewCreated.
        if (view != null && isVisibleToUser) {
            viewModel.fetchActiveOrders()
        }
    }

    companion object {

        /**
         * Factory: every getInstance call returns a new fragment instance.
         */
        private val fragmentFactory: ActiveOrdersFragment get() = ActiveOrdersFragment()

        /** Same as getInstance. */
        fun newInstance(): ActiveOrdersFragment = getInstance()

        /**
         * Gets the instance of the fragment.
         *
         * @return a new fragment instance.
         */
        fun getInstance(): ActiveOrdersFragment {
            return fragmentFactory
        }
    }
}
