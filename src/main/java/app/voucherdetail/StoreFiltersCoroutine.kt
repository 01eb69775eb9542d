/*
 * Loads the store filter for voucher details that were already fetched, and keeps the whitelist or
 * blacklist in filteredStores for the store popup. The request is made for every filter type, but
 * only WHITELIST and BLACKLIST change filteredStores. Any failure, including a null details.id,
 * goes to showErrorOnMainThread.
 */
package app.voucherdetail

import app.auth2.showErrorOnMainThread
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VoucherDetailActivity.getStoreFilters(details: VoucherDetails) {
    try {
        viewModel // ensure the view model is initialised
        val filterResponse = withContext(Dispatchers.IO) { requestVoucherFilter(details.id!!) }
        when (details.filterType) {
            FilterType.WHITELIST -> filteredStores = filterResponse.whitelist
            FilterType.BLACKLIST -> filteredStores = filterResponse.blacklist
            else -> { }
        }
    } catch (t: Throwable) {
        viewModel
        showErrorOnMainThread(t)
    }
}
