/*
 * Shows the user's saved payment methods and active vouchers. onCreate sets up three lists, hides
 * the content behind the loading animation and attaches observers to the view model's LiveData.
 * onResume asks the view model for payment methods and vouchers whenever the network is up.
 * Results come back as LiveData values: vouchers are filtered to ACTIVE ones, and payment methods
 * refill the saved-card list and reveal the content. Failures stop the loading animation and show
 * a connection toast.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import actions.AddVoucherClickAction
import adapters.ItemListAdapter
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.bottomsheet.ConfirmPopupBuilder
import app.listeners.ClickListenerAdapter
import clicks.ListClickHandler
import com.app.tgtg.R
import com.app.tgtg.databinding.PaymentDetailViewBinding
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.util.NoScrollLayoutManager
import app.auth2.applyStatusBarColor
import app.auth2.hideKeyboard
import app.auth2.isNetworkConnected
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payment.buildPaymentMethodsRequest
import app.profile.HiltViewModelActivity
import app.paymentdetail.CardDeleteHandler
import app.paymentdetail.SavedCardItem
import app.paymentdetail.VoucherClickHandler
import app.voucher.VoucherItem
import app.listeners.ObserverDispatcher

class PaymentDetailActivity : HiltViewModelActivity() {

    lateinit var binding: PaymentDetailViewBinding
    val viewModel: PaymentDetailViewModel by viewModels()

    private val activeVouchersAdapter = ItemListAdapter<VoucherItem>()
    /**
     * Exposed as a plain field for Java callers; it is null until onCreate creates it, hence the
     * safe calls in the observer.
     */
    @JvmField
    internal var paymentMethodsAdapter: ItemListAdapter<SavedCardItem>? = null
    @JvmField
    internal var expiredMethodsAdapter: ItemListAdapter<SavedCardItem>? = null

    /**
     * Each new voucher array replaces the whole active list.
     */
    private val vouchersObserver = Observer<Array<Voucher>> { vouchers -> populateVouchers(vouchers) }

    /**
     * Runs only after a successful load. It ends the loading animation, reveals the content that
     * onCreate hid, replaces every saved card, and shows the add-card label even for an empty
     * list.
     */
    private val paymentMethodsObserver = Observer<ArrayList<PaymentMethods>> { paymentMethods ->
        binding.loadingAnimation.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        paymentMethodsAdapter?.run {
            clear()
            addAll(paymentMethods.map { SavedCardItem(it) })
        }
        setAddCardLabelVisible(true)
    }

    /**
     * The Boolean half of the event is ignored; only the message resource is shown, with an OK
     * button and an empty dismiss action.
     */
    private val dialogObserver = Observer<Pair<Boolean, Int>> { (_, messageResId) ->
        showConfirmDialog(messageResId) {}
    }

    private val toastObserver = Observer<Pair<Boolean, Int>> { (_, messageResId) ->
        showToast(messageResId)
    }

    override fun onBackPressed() {
        // Hides the keyboard first, while the views are still shown.
        hideKeyboard()
        super.onBackPressed()
        // The exit animation only applies when it is set right after the activity finishes, so it
        // follows super.onBackPressed.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, which the block below calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = PaymentDetailViewBinding.inflate(layoutInflater, null, false).also { binding ->
            setContentView(binding.root)
            binding.toolbar.tvTitle.setText(R.string.payment_methods_toolbar_title)

            // One handler instance is shared by the saved and the expired payment method lists
            val cardDeleteHandler = CardDeleteHandler(this@PaymentDetailActivity)

            paymentMethodsAdapter = ItemListAdapter()

            binding.rvPaymentMethods.apply {
                adapter = paymentMethodsAdapter
                layoutManager = NoScrollLayoutManager(this@PaymentDetailActivity)
            }

            paymentMethodsAdapter!!.addListener(cardDeleteHandler)

            expiredMethodsAdapter = ItemListAdapter()

            binding.rvExpiredPaymentMethods.apply {
                adapter = expiredMethodsAdapter
                layoutManager = NoScrollLayoutManager(this@PaymentDetailActivity)
            }

            expiredMethodsAdapter?.addListener(cardDeleteHandler)

            binding.rvActiveVouchers.apply {
                adapter = activeVouchersAdapter
                layoutManager = NoScrollLayoutManager(this@PaymentDetailActivity)
            }

            // This is the first voucher load; onResume, which follows onCreate, loads them again
            // along with the payment methods.
            loadVouchers()

            // Both stay hidden until the first payment-method list reaches the observer.
            binding.tvAddCardLabel.visibility = View.GONE
            binding.scrollView.visibility = View.GONE
            binding.toolbar.btnLeft.setOnClickListener { onBackPressed() }

            binding.tvAddVoucherLabel.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(this@PaymentDetailActivity, R.drawable.ic_add_circle_24dp),
                null, null, null
            )

            activeVouchersAdapter.clickListener = ListClickHandler(VoucherClickHandler(this@PaymentDetailActivity))

            binding.clAddVoucher.setOnClickListener(ClickListenerAdapter(AddVoucherClickAction(this@PaymentDetailActivity, 6)))

            applyStatusBarColor(window, this@PaymentDetailActivity, android.R.color.white)

            // Attaches ObserverDispatcher instances to the same toast and dialog events that
            // toastObserver and dialogObserver join just below, so each of these events has two
            // observers.
            setupViewModelObservers()

            viewModel.run {
                // The activity is the lifecycle owner, so values arrive only while it is started,
                // and the observers are removed when it is destroyed.
                vouchers.observe(this@PaymentDetailActivity, vouchersObserver)
                paymentMethods.observe(this@PaymentDetailActivity, paymentMethodsObserver)
                toastEvents.observe(this@PaymentDetailActivity, toastObserver)
                dialogEvents.observe(this@PaymentDetailActivity, dialogObserver)
            }
        }
    }

    private fun populateVouchers(vouchers: Array<Voucher>) {

        // Keeps only ACTIVE vouchers. For example, states ACTIVE, another, ACTIVE give two items
        // at positions 0 and 1.
        val activeVouchers = ArrayList<VoucherItem>()
        for (voucher in vouchers) {
            if (voucher.state == VoucherState.ACTIVE) {
                activeVouchers.add(VoucherItem(voucher))
            }
        }

        activeVouchersAdapter.run {
            clear()
            addAll(activeVouchers)
            // Signals positions 0 to size minus one; with no active vouchers the range is empty.
            notifyItemRangeChanged(0, activeVouchers.size)
        }
    }

    override fun onResume() {
        super.onResume()

        // Without a network nothing is requested, and the loading animation stops with a
        // connection toast; the content stays hidden if no list has arrived yet.
        if (isNetworkConnected(this)) {

            viewModel.run {
                val paymentMethodsRequest = buildPaymentMethodsRequest()

                // viewModelScope runs on the main thread, so the LiveData value can be set
                // directly, and assigning it fires paymentMethodsObserver.
                viewModelScope.launch {
                    try {
                        paymentMethods.value = getPaymentMethods(paymentMethodsRequest)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that a cancelled coroutine is not reported
                        // as a network error.
                        throw e
                    } catch (e: Exception) {
                        // On failure the animation stops, but the scroll view stays as it was,
                        // which is hidden on the first load.
                        binding.loadingAnimation.visibility = View.GONE
                        showToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                    }
                }
            }

            loadVouchers()
        } else {
            binding.loadingAnimation.visibility = View.GONE
            showToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
        }
    }

    /** Shows the loaded voucher list (app.paymentdetail.loadVoucherList); only ACTIVE vouchers are listed. */
    fun populateVouchers(vouchers: List<Voucher>) = populateVouchers(vouchers.toTypedArray())

    /** Loads the vouchers; a failed load ends the loading state and says so, as a failed payment-methods load does. */
    private fun loadVouchers() = launch(Dispatchers.Main) {
        try {
            // Runs on the main dispatcher, so setting the value fires vouchersObserver directly.
            viewModel.vouchers.value = viewModel.getVouchers()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onVoucherListError()
            showToast(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
        }
    }

    /** A failed voucher load ends the loading state; the error itself is shown by the caller. */
    fun onVoucherListError() {
        binding.loadingAnimation.visibility = View.GONE
    }

    fun setAddCardLabelVisible(visible: Boolean) {
        binding.tvAddCardLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showConfirmDialog(textResId: Int, dismissAction: () -> Unit) {
        ConfirmPopupBuilder(this).apply {
            setTitle(textResId)
            setPositiveText(android.R.string.ok)
            this.dismissAction = dismissAction
            show()
        }
    }

    fun showToast(textResId: Int) {
        Toast.makeText(this, textResId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Card deletions report (success, position) through both events; ObserverDispatcher takes the
     * removed card out of the expired list and confirms it.
     */
    private fun setupViewModelObservers() {
        viewModel.toastEvents.observe(this, ObserverDispatcher(this, 9))
        viewModel.dialogEvents.observe(this, ObserverDispatcher(this, 9))
    }

    companion object {
        const val defaultIndex = 0
        /**
         * Same value as defaultIndex, under a second name.
         */
        const val DEFAULT_INDEX = defaultIndex
    }
}
