/*
 * Loads a voucher's details off the main thread and binds them to the activity. For filtered
 * vouchers it then loads the store filter and keeps the list that matches the filter type.
 */
package app.voucherdetail

import app.auth2.showErrorOnMainThread
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VoucherDetailActivity.getVoucherDetails(voucherId: String) {
    try {
        viewModel // ensure the view model is initialised
        val detailsResponse =  withContext(Dispatchers.IO) { requestVoucherDetails(voucherId) }
        bindVoucher(detailsResponse)
        // Unfiltered vouchers need no store list. If the filter request fails, the bound voucher
        // stays shown and the error is reported.
        if (detailsResponse.filterType == FilterType.NONE) return
        viewModel
        val filterResponse =  withContext(Dispatchers.IO) { requestVoucherFilter(voucherId) }
        when (detailsResponse.filterType) {
            FilterType.WHITELIST -> filteredStores = filterResponse.whitelist
            FilterType.BLACKLIST -> filteredStores = filterResponse.blacklist
            else -> { }
        }
    } catch (t: Throwable) {
        viewModel
        showErrorOnMainThread(t)
    }
}
