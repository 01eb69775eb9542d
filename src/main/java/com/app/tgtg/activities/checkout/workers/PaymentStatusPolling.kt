/*
 * Background worker that polls the status of one payment until it reaches an outcome WorkManager
 * can act on. doWork first has the dependency object fill in the repository and DAO. It then
 * loops: fetch the status, map final states to success or failure, and store 3DS action payloads
 * in the payment handler, returning their payment id. Any other state waits a growing delay before
 * the next fetch.
 */
package com.app.tgtg.activities.checkout.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.database.PaymentData
import app.database.PaymentHandler
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.QrCodeAction
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.ThreeDSecureObject
import app.polling.PaymentStatusDependency
import kotlinx.coroutines.delay
import org.json.JSONObject
import payment.PaymentRepository
import payment.ThreeDSecureWrapper

class PaymentStatusPolling(context: Context, workerParams: WorkerParameters, private val paymentStatusDependency: PaymentStatusDependency): CoroutineWorker(context, workerParams) {

    /**
     * Set by paymentStatusDependency.inject at the start of doWork; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: PaymentRepository

    /**
     * Receives the pending 3DS payment and is also filled in by inject.
     */
    lateinit var paymentDao: PaymentHandler

    override suspend fun doWork(): Result {
        val workerParams = Data.Builder()
        paymentStatusDependency.inject(this)
        Result.retry()
        // Stays a retry result unless a 3DS action is stored, so unhandled action types ask
        // WorkManager to run the worker again later.
        var myWorkResult: Result = Result.Retry()
        var delayMillis = 0L

        // Poll the payment state, waiting a little longer after each pending response
        while (true) {
            delay(delayMillis)

            Log.d("PaymentStatusPolling", "Doing the work!")

            // The `!!` throws if the dependency holds no payment id.
            val response = repository.getPaymentStatus(paymentStatusDependency.paymentId!!)
            // A required-authorization state without a payload matches none of the checks below,
            // so polling just continues.
            if (response.state == OrderState.ADDITIONAL_AUTHORIZATION_REQUIRED && response.payload != null) {
                // The payload is parsed here only to read its action type; a missing type ends
                // with the retry result.
                val type = Action.SERIALIZER.deserialize(JSONObject(response.payload)).type ?: return myWorkResult
                when (type) {
                    "qrCode" -> {
                        val action: QrCodeAction = QrCodeAction.SERIALIZER.deserialize(JSONObject(response.payload))
                        return myWorkResult
                    }
                    "redirect" -> {
                        val action: Action = Action.SERIALIZER.deserialize(JSONObject(response.payload))
                        return myWorkResult
                    }
                    "threeDS2Challenge", "threeDS2Fingerprint", "threeDS2" -> {
                        // 3DS actions are stored below
                    }
                    else -> return myWorkResult
                }
                // Only 3DS action types reach here. The raw payload and provider are wrapped and
                // saved through the handler, and the id is returned as output data under
                // "paymentId".
                val paymentId = response.paymentId!!
                val pendingPayment = PaymentData(
                    paymentId,
                    ThreeDSecureWrapper(ThreeDSecureObject(response.paymentId, response.payload, response.paymentProvider))
                )
                paymentDao.handlePayment(pendingPayment)
                workerParams.putString("paymentId", response.paymentId)
                myWorkResult = Result.Success(workerParams.build())
                return myWorkResult
            }
            if (response.state == OrderState.REAUTHORIZATION_REQUIRED || response.state == OrderState.FAILED
                || response.state == OrderState.ABORTED || response.state == OrderState.USER_ABORTED) {
                return Result.failure()
            }
            if (response.state == OrderState.AUTHORIZED || response.state == OrderState.CAPTURED
                || response.state == OrderState.PAID || response.state == OrderState.AUTHORIZED) {
                return Result.success()
            }
            // The delay grows 0, 750, 1500, 2250, 3000, 3750 ms and then stays at 3750, because
            // the step is only added while the delay is at most 3000.
            if (delayMillis <= 3000L) {
                delayMillis += 750
            }
        }
    }
}
