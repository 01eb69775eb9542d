/*
 * Fetches the signed-in user's voucher list. It validates the token, creates the shared ApiClient
 * if none exists, and requests the list. On a 401 it refreshes the token and retries the request
 * once.
 */
package app.voucher

import app.api.ApiClient
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.UserSession
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.VoucherList
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.voucherListFetchContinuation(): VoucherList {
    TokenUtil.validateToken()
    try {
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true)
        }
        return ApiClient.instance!!.apiService.listVouchers(
            VoucherListRequest(
                UserSession.instance.user.userId
            )
        )
    } catch (e: Exception) {
        // Handle token auth
        if (ChallengeUtils.isHttpErrorWithCode(e, 401)) {
            // If the refresh reports failure, control falls through and rethrows the original 401
            // error.
            if (TokenUtil.refreshToken()) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                return ApiClient.instance!!.apiService.listVouchers(
                    VoucherListRequest(
                        UserSession.instance.user.userId
                    )
                )
            }
        }
        // Non-401 failures and failed refreshes rethrow the original exception. An error from the
        // retry propagates on its own.
        throw e
    }
}
