/*
 * One shared holder that each polling worker fills from its own input data.
 */
package app.polling

import com.app.tgtg.activities.checkout.workers.PaymentStatusPolling

/**
 * What a PaymentStatusPolling worker needs besides its repository and DAO: the id of the payment it
 * polls, taken from the worker's input data ("paymentId") when the worker starts.
 */
class PaymentStatusDependency {

    var paymentId: String? = null

    fun inject(worker: PaymentStatusPolling) {
        // A missing key leaves the previous paymentId in place, because let only runs on a
        // non-null string.
        worker.inputData.getString("paymentId")?.let { paymentId = it }
    }

    companion object {
        @JvmField
        val instance = PaymentStatusDependency()
    }
}
