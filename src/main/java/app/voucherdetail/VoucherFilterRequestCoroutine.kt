/*
 * Fetches a voucher's store whitelist and blacklist for the session user. It follows the same flow
 * as requestVoucherDetails: validate the token, make the call, and on HTTP 401 refresh once and
 * retry.
 */
package app.voucherdetail

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.UserSession
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse

suspend fun requestVoucherFilter(voucherId: String): VoucherFilterResponse {
    TokenUtil.validateToken()
    return try {
        fetchVoucherFilter(voucherId)
    } catch (t: Exception) {
        if (!ChallengeUtils.isHttpErrorWithCode(t, 401)) throw t
        val refreshed = TokenUtil.refreshToken()
        if (refreshed) fetchVoucherFilter(voucherId) else throw t
    }
}

private suspend fun fetchVoucherFilter(voucherId: String): VoucherFilterResponse {
    // The shared ApiClient is created here on first use if no other call has set it.
    if (ApiClient.instance == null) {
        ApiClient.instance = ApiClient(true)
    }
    // The request body carries the current user's id, which must already be loaded in
    // UserSession.
    val request = VoucherFilterRequest(user = UserSession.instance.user.userId)
    return ApiClient.instance!!.apiService.getVoucherStoreFilters(voucherId, request)
}
