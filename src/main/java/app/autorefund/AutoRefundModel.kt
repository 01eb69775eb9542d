/*
 * Sends the user's refund choice with a single suspending API call; mapper is kept but not used by
 * this call.
 */
package app.autorefund

import android.content.Context
import app.api.ApiClient
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import okhttp3.ResponseBody

/**
 * Sends the refund choice (support/v2/consumer/refund/choice). mapper is the context in which
 * errors are shown.
 */
class AutoRefundModel(val mapper: Context) {
    /**
     * Must be called from a coroutine, and it returns the raw response body (which may be null).
     */
    suspend fun giveRefundChoice(request: ConsumerRefundChoiceRequest): ResponseBody? =
        ApiClient.getInstance().apiService.requestConsumerRefundChoice(request)
}
