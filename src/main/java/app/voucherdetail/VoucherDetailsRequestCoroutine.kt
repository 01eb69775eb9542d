/*
 * Fetches voucher details for the session user. When the first call fails with HTTP 401, it
 * refreshes the token and retries once.
 */
package app.voucherdetail

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.UserSession
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

suspend fun requestVoucherDetails(voucherId: String): VoucherDetails {
    TokenUtil.validateToken()
    return try {
        fetchVoucherDetails(voucherId)
    } catch (t: Exception) {
        // Non-401 errors and a failing retry propagate to the caller, and a refused refresh
        // rethrows the original error.
        if (!ChallengeUtils.isHttpErrorWithCode(t, 401)) throw t
        val refreshed = TokenUtil.refreshToken()
        if (refreshed) fetchVoucherDetails(voucherId) else throw t
    }
}

private suspend fun fetchVoucherDetails(voucherId: String): VoucherDetails {
    if (ApiClient.instance == null) {
        ApiClient.instance = ApiClient(true)
    }
    val request = VoucherDetailRequest(user = UserSession.instance.user.userId)
    return ApiClient.instance!!.apiService.getVoucherDetails(voucherId, request)
}
