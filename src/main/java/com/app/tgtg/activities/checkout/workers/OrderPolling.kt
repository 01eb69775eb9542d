/*
 * Background worker that polls an order until it leaves its pending states, then reports through
 * WorkManager's Result. Each pass validates the token, fetches the order and maps its state:
 * RESERVED succeeds, the listed end states stop polling, and anything else waits and tries again.
 */
package com.app.tgtg.activities.checkout.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.api.ApiClient
import com.app.tgtg.model.remote.order.OrderInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import network.isHttpErrorWithCode
import app.auth2.TokenUtil

class OrderPolling(
    appContext: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        val orderId = inputData.getString("orderId")
        // A missing or non-Boolean value falls back to false.
        val withRecurring = inputData.keyValueMap["withRecurring"] as? Boolean ?: false
        if (orderId.isNullOrEmpty()) return Result.failure()
        var result: Result = Result.failure()
        val start = System.currentTimeMillis()
        val timeout = TimeUnit.MINUTES.toMillis(30)
        val outputData = Data.Builder()
        // The first fetch runs at once, and the wait then grows by one second per pending poll: 0,
        // 1000, 2000, 3000, 4000, 5000, then it stays at 5000 ms.
        var delay = 0L
        while (true) {
            delay(delay)
            try {
                TokenUtil.validateToken()
                val order = try {
                    ApiClient.getInstance()!!.apiService.getOrder(orderId)
                } catch (error: Exception) {
                    // A 401 gets one token refresh and a single retry. A failed refresh or any
                    // other error is rethrown to the outer catch.
                    if (error.isHttpErrorWithCode(401) && TokenUtil.refreshToken()) {
                        ApiClient.getInstance()!!.apiService.getOrder(orderId)
                    } else {
                        throw error
                    }
                }
                when (order.state) {
                    OrderInfo.OrderInfoState.RESERVED -> {
                        outputData.putBoolean("withRecurring", withRecurring)
                        result = Result.success(outputData.build())
                        break
                    }
                    OrderInfo.OrderInfoState.PAID,
                    OrderInfo.OrderInfoState.REDEEMED,
                    OrderInfo.OrderInfoState.ABORTED,
                    OrderInfo.OrderInfoState.USER_ABORTED,
                    OrderInfo.OrderInfoState.CANCELLED -> {
                        // These states end polling with the plain failure set before the loop.
                        break
                    }
                    else -> {
                        // The 30-minute limit counts from the worker's start.
                        if (System.currentTimeMillis() - start > timeout) {
                            outputData.putBoolean("timeOut", true)
                            outputData.build()
                            break
                        }
                        if (delay <= 4000) delay += 1000 // Increase delay, but only to a point.
                    }
                }
            } catch (error: Throwable) {
                // Any error, including one from validateToken, ends the work as a failure that
                // carries the error's text.
                outputData.putString("throwable", error.toString())
                result = Result.failure(outputData.build())
                break
            }
        }
        Log.d("OrderPolling", "doWork: $result")
        return result
    }
}
