package app.discover

import app.api.ApiService
import app.auth2.TokenUtil
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import java.net.HttpURLConnection
import network.isHttpErrorWithCode
import app.database.UserSession

/**
 * Requests carry the current user's ID. Each call is tried once, then retried at most once after a
 * successful refresh on a 401.
 */
class VoucherRepository(
    val apiService: ApiService,
    val userProvider: UserSession
) {

    /*
     * Get the voucher details from the ID provided.
     */
    suspend fun getVoucherDetails(id: String): VoucherDetails {
        TokenUtil.validateToken()

        try {
            // The user ID is read inside the try, so a failure reading it is also checked for a
            // 401.
            val voucherDetailRequest = VoucherDetailRequest(userProvider.user.userId)
            return apiService.getVoucherDetails(id, voucherDetailRequest)
        } catch (e: Exception) {
            // Handle 401 errors and refresh token if needed
            if (e.isHttpErrorWithCode(HttpURLConnection.HTTP_UNAUTHORIZED)) {
                if (TokenUtil.refreshToken()) {
                    // Retry the request with the new token
                    val voucherDetailRequest = VoucherDetailRequest(userProvider.user.userId)
                    return apiService.getVoucherDetails(id, voucherDetailRequest)
                }
            }
            // Any error other than a 401 that a refresh fixed reaches the caller unchanged,
            // including a failed refresh.
            throw e
        }
    }

    /*
     * Obtain the user's list of vouchers.
     */
    suspend fun getVoucherList(): VoucherList {
        TokenUtil.validateToken()

        try {
            val voucherListRequest = VoucherListRequest(userProvider.user.userId)
            return apiService.listVouchers(voucherListRequest)
        } catch (e: Exception) {
            // Handle 401 errors and refresh token if needed
            if (e.isHttpErrorWithCode(HttpURLConnection.HTTP_UNAUTHORIZED)) {
                if (TokenUtil.refreshToken()) {
                    // Retry the request with the new token
                    val voucherListRequest = VoucherListRequest(userProvider.user.userId)
                    // An exception from the retry escapes directly and is not retried again.
                    return apiService.listVouchers(voucherListRequest)
                }
            }
            throw e
        }
    }
}
