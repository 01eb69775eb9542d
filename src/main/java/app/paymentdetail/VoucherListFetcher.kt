/*
 * Each call builds a new VoucherRepository from the shared API client and user session, then
 * suspends until the list request finishes.
 */
package app.paymentdetail

import app.api.ApiClient
import app.database.UserSession
import app.discover.VoucherRepository
import com.app.tgtg.model.remote.voucher.response.VoucherList

/** Loads the current user's voucher list (all states) for the payment detail screen. */
class VoucherListFetcher {
    suspend fun fetchVoucherList(): VoucherList? =
        VoucherRepository(ApiClient.getInstance().apiService, UserSession.instance).getVoucherList()
}
