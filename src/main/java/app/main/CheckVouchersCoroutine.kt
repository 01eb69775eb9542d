/*
 * Shows a snackbar for the first active voucher, fetching its details so the snackbar can open it.
 * Returns true only when a snackbar was shown, and false for a null response or no active voucher.
 */
package app.main

import com.app.tgtg.model.remote.voucher.VoucherState

suspend fun checkVouchers(presenter: MainPresenter): Boolean {
    val vouchers = presenter.dataSource.getVouchers()
    if (vouchers == null) {
        return false
    }
    for (voucher in vouchers.vouchers!!) {
        if (voucher.state == VoucherState.ACTIVE) {
            val voucherDetails = presenter.dataSource.getVoucherDetails(voucher.id!!)
            val header = voucherDetails.name ?: ""
            val caption = voucherDetails.shortDescription ?: ""
            presenter.view.showSnackbar(header, caption) {
                presenter.navigator.showVoucher(voucherDetails)
            }
            return true
        }
    }
    return false
}
