/*
 * Reads an "ORDER_ID" extra and, when it is non-empty, fetches that order through OrderRepository
 * on a GlobalScope coroutine, logging any throwable. onStartJob returns false at once, so the
 * system treats the job as done while the fetch may still be running.
 */
package com.app.tgtg.tasks

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.auth2.logThrowable
import app.orderview.OrderRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CheckIfUnredeemedJob : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        params?.extras?.getString("ORDER_ID").let { oId ->
            if (oId?.isNotEmpty() == true) {
                GlobalScope.launch {
                    try {
                        OrderRepository(this@CheckIfUnredeemedJob).getOrder(oId)
                    } catch (tr: Throwable) {
                        logThrowable(tr)
                        Log.d("Util", "${tr.cause}: ")
                    }
                }
            }
        }
        return false
    }

    /**
     * Returning true asks the scheduler to reschedule the job if it is stopped while running.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    companion object
}
