/*
 * Runs OrderRepository.redeemIfNeeded synchronously and maps its Boolean to a WorkManager result:
 * success when true, otherwise retry or failure depending on how many attempts have run.
 */
package com.app.tgtg.tasks

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.orderview.OrderRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RedeemWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        var redeemed = true
        // runBlocking returns only after the launched child finishes, so by the when below this
        // holds the repository's result.
        runBlocking {
            launch {
                redeemed = OrderRepository(applicationContext).redeemIfNeeded()
            }
        }
        return when {
            redeemed -> {
                Result.success()
            }
            // runAttemptCount starts at 0, so attempts 0 through 10 ask for a retry, giving up to
            // 11 retries before failure.
            runAttemptCount <= 10 -> {
                Result.retry()
            }
            else -> {
                Result.failure()
            }
        }
    }

}
