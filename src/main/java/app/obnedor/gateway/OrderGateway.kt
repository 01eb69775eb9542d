/*
 * Keeps a local order database in step with the server's order lists, and schedules a background
 * check for each order's redeem deadline. getActiveAndChangedOrders reads local orders first, then
 * calls getActiveOrders. That method fetches through getActiveReceipts, records the server clock
 * offset, and merges the result via appendToLocalDatabase, which inserts each order and calls
 * scheduleRedeemCheck. The active, impact and inactive requests follow one pattern: validate the
 * token, call the API, and on an HTTP 401 refresh the token and retry once.
 */
package app.obnedor.gateway

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import androidx.work.WorkManager
import app.api.ApiClient
import app.api.ApiService
import app.auth2.DateCache
import app.auth2.TokenUtil
import app.auth2.logThrowable
import app.challenge.ChallengeUtils
import app.database.UserSession
import app.settings.AppSettings2
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.item.requests.Paging
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.tasks.CheckIfUnredeemedJob
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit

class OrderGateway(val context: Context) {
    /**
     * Every method reads and writes orders through this one database's orderDao.
     */
    var localDatabase = LocalDatabase.getInstance(context)

    /**
     * A null list returns at once and leaves both the database and the "Redeem" work untouched.
     */
    suspend fun appendToLocalDatabase(importedOrderList: List<Order>?) {
        if (importedOrderList == null)
            return

        var changes = 0
        var localOrders = listOf<Order>()
        // If this read fails, localOrders stays empty, so no imported order can match one and none
        // is switched to REDEEMED.
        try {
            localOrders = localDatabase.orderDao().getAllOrders()
        } catch (e: Throwable) {
            logThrowable(e)
            Log.d("Util", e.cause.toString() + ": ")
        }
        try {
            for (importedOrder in importedOrderList) {
                for (localOrder in localOrders) {
                    if (importedOrder.orderId == localOrder.orderId) {
                        // An imported order whose local copy needs sync is stored as REDEEMED and
                        // counted; the flag is cleared only on the loaded local object. A null
                        // needsSync throws here, and the outer catch then skips all remaining
                        // imported orders.
                        if (localOrder.needsSync!!) {
                            changes++
                            importedOrder.state = OrderState.REDEEMED
                            localOrder.needsSync = false
                        }
                    }
                }
                // Each imported order is inserted and scheduled whether or not it matched a local
                // one.
                localDatabase.orderDao().insertOrder(importedOrder)
                scheduleRedeemCheck(importedOrder)
            }
        } catch (e: Throwable) {
            logThrowable(e)
            Log.d("Util", e.cause.toString() + ": ")
        }
        // With no pending syncs, which includes an empty list, the unique work named "Redeem" is
        // cancelled.
        if (changes == 0) {
            WorkManager.getInstance(context).cancelUniqueWork("Redeem")
        }
    }

    /**
     * Returns (active orders, changed orders). The local list is read before getActiveOrders
     * merges server data, so it holds the pre-merge state. Example: a local order absent from the
     * server list whose pickup ends in the future is flagged hasCollectionStateChanged and
     * returned. One present on the server with a different pickupInterval is returned as the
     * server's copy, flagged hasCollectionTimeChanged.
     */
    suspend fun getActiveAndChangedOrders(): Pair<List<Order>, List<Order>> {
        val localOrderList = getLocalOrders()
        val activeOrderList = getActiveOrders()
        val changedOrderList = ArrayList<Order>()
        for (localOrder in localOrderList) {
            var isOrderInList = false
            for (importedOrder in activeOrderList) {
                if (localOrder.orderId == importedOrder.orderId) {
                    if (localOrder.pickupInterval != importedOrder.pickupInterval) {
                        val endDate = importedOrder.pickupInterval?.intervalEnd
                        // A pickup window ending exactly now still counts, because the comparison
                        // is >=.
                        if (DateCache.toEpochMillis(endDate) >= System.currentTimeMillis()) {
                            changedOrderList.add(importedOrder)
                            importedOrder.hasCollectionTimeChanged =
                                true
                        }
                    }
                    isOrderInList = true
                }
            }
            if (!isOrderInList) {
                val endDate = localOrder.pickupInterval?.intervalEnd
                if (DateCache.toEpochMillis(endDate) >= System.currentTimeMillis()) {
                    localOrder.hasCollectionStateChanged = true
                    changedOrderList.add(localOrder)
                }
                // Orders still waiting to sync stay in the database even after the server stops
                // listing them.
                if (!localOrder.needsSync!!) {
                    localDatabase.orderDao().deleteOrder(localOrder)
                }
            }
        }
        return Pair(activeOrderList, changedOrderList)
    }

    /**
     * A null receipt, a null orderList or any thrown error all fall back to the local orders.
     */
    suspend fun getActiveOrders(): List<Order> {
        try {
            val receipt = getActiveReceipts()
            if (receipt != null) {
                saveServerTimeOffset(receipt.currentServerTime)
                appendToLocalDatabase(receipt.orderList)
            }
            val orderList = receipt?.orderList
            return if (orderList != null) {
                orderList
            } else {
                getLocalOrders()
            }
        } catch (e: Throwable) {
            return getLocalOrders()
        }
    }

    /**
     * On a 401 with a successful token refresh, the request is retried once and any retry error
     * propagates. Every other failure rethrows the original exception.
     */
    suspend fun getActiveReceipts(): OrderListResult? {
        val userData = UserSession.instance.user
        TokenUtil.validateToken()
        try {
            val apiService = ApiClient.getInstance().apiService
            return apiService.listActiveOrders(ListActiveOrdersRequest(userData.userId))
        } catch (e: Exception) {
            if (ChallengeUtils.isHttpErrorWithCode(e, 401)) {
                val successfulTokenUpdate: Boolean = TokenUtil.refreshToken()
                if (successfulTokenUpdate) {
                    val apiService = ApiClient.getInstance().apiService
                    return apiService.listActiveOrders(ListActiveOrdersRequest(userData.userId))
                }
            }
            throw e
        }
    }

    /**
     * Unlike getInactiveOrders, errors propagate to the caller. startingPoint is passed both as
     * the request's second argument and as the Paging start.
     */
    suspend fun getImpactOrders(startingPoint: Int): OrderListResult {
        val userData = UserSession.instance.user
        TokenUtil.validateToken()
        var result: OrderListResult
        try {
            val apiService = ApiClient.getInstance().apiService
            result = apiService.listImpactOrders(
                userData.userId, ListOrdersRequest(
                    userData.userId,
                    startingPoint,
                    paging = Paging(startingPoint)))
        } catch (e: Exception) {
            if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                val apiService = ApiClient.getInstance().apiService
                result = apiService.listImpactOrders(
                    userData.userId, ListOrdersRequest(
                        userData.userId,
                        startingPoint,
                        paging = Paging(startingPoint)))
            } else {
                throw e
            }
        }
        // The offset is saved only after a successful first call or retry.
        saveServerTimeOffset(result.currentServerTime)
        return result
    }

    /**
     * Any failure, including a failed refresh or retry, is logged and turned into null.
     */
    suspend fun getInactiveOrders(startingPoint: Int): OrderListResult? {
        try {
            val userData: UserData = UserSession.instance.user
            TokenUtil.validateToken()
            var inactiveOrders: OrderListResult
            try {
                val service: ApiService = ApiClient.getInstance().apiService
                inactiveOrders = service.listInactiveOrders(
                    ListOrdersRequest(
                        userData.userId,
                        startingPoint,
                        paging = Paging(startingPoint)))
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401)) {
                    val successfulTokenUpdate: Boolean = TokenUtil.refreshToken()
                    if (successfulTokenUpdate) {
                        val service: ApiService = ApiClient.getInstance().apiService
                        inactiveOrders = service.listInactiveOrders(
                            ListOrdersRequest(
                                userData.userId,
                                startingPoint,
                                paging = Paging(startingPoint)))
                    } else {
                        throw e
                    }
                } else {
                    throw e
                }
            }
            saveServerTimeOffset(inactiveOrders.currentServerTime)
            return inactiveOrders
        } catch (e: Throwable) {
            Log.d("OrderGateway", "$e: ")
            return null
        }
    }

    /**
     * Expired active orders are passed to updateOrders, and then the whole table is read again. An
     * ACTIVE order without a pickupInterval throws at the !!. Example: intervalEnd 10:00 and now
     * 10:05 gives a negative difference, so the order is added.
     */
    suspend fun getLocalOrders(): List<Order> {
        val localOrders = localDatabase.orderDao().getAllOrders()
        // Active orders whose pickup window has already ended
        val listToUpdate = ArrayList<Order>()
        for (localOrder in localOrders) {
            if (localOrder.state == OrderState.ACTIVE) {
                val interval = localOrder.pickupInterval
                if (DateCache.toEpochMillis(interval!!.intervalEnd)
                    - DateCache.currentTimeMillis() <= 0
                ) {
                    listToUpdate.add(localOrder)
                }
            }
        }
        localDatabase.orderDao().updateOrders(listToUpdate)
        return localDatabase.orderDao().getAllOrders()
    }

    /**
     * A missing redeem end, or one that converts to 0 ms, logs an "early_redeem" analytics event
     * with the order id and schedules nothing.
     */
    fun scheduleRedeemCheck(order: Order) {
        if (order.redeemInterval?.intervalEnd == null || DateCache.toEpochMillis(order.redeemInterval?.intervalEnd) == 0L) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("order_id", order.orderId)
            firebaseAnalytics.logEvent("early_redeem", bundle)
            return
        }
        // Delay until the redeem window closes, measured against DateCache's clock. Example: an
        // end 30 minutes ahead gives a minimum latency of 30 minutes and a deadline of 35 minutes.
        val timeToRedeem = DateCache.toEpochMillis(order.redeemInterval?.intervalEnd) - DateCache.currentTimeMillis()
        val extras = PersistableBundle()
        extras.putString(ORDER_ID, order.orderId)
        val component = ComponentName(context, CheckIfUnredeemedJob::class.java)
        // Every order uses job id 2, and JobScheduler replaces a pending job with the same id, so
        // only the most recently scheduled order's check stays queued. The job is persisted across
        // device reboots.
        val jobBuilder = JobInfo.Builder(2, component)
            .setPersisted(true)
        jobBuilder.setExtras(extras)
        jobBuilder.setMinimumLatency(timeToRedeem)
        jobBuilder.setOverrideDeadline(timeToRedeem + TimeUnit.MINUTES.toMillis(5))
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(jobBuilder.build())
    }

    // Stores the difference between the device clock and the server clock
    fun saveServerTimeOffset(timeStamp: String?) {
        if (timeStamp == null)
            return
        // Positive when the device clock is ahead. Example: device at 12:00:05 and server at
        // 12:00:00 gives 5000 ms, saved under "timeScrew".
        val offset =
            System.currentTimeMillis() - DateCache.toEpochMillis(
                timeStamp)
        AppSettings2.settings.edit().putLong("timeScrew", offset).apply()
    }

    companion object {
        /**
         * Key under which the order id travels in the scheduled job's extras.
         */
        private const val ORDER_ID = "ORDER_ID"
    }
}
