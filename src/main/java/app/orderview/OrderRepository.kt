/*
 * Wraps the order API calls so each one first validates the token and, on a 401 answer, retries
 * once after a successful token refresh, then mirrors results into the local order table. Reads
 * fall back to the stored order when the network fails. A redeem that fails with
 * UnknownHostException is marked REDEEMED locally with needsSync set and handed to a RedeemWorker,
 * and redeemIfNeeded later pushes every order still flagged. Results use ApiResult, where the
 * shown code pairs status 1 with data and status 2 with an exception.
 */
package app.orderview

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.api.ApiClient
import app.api.ApiService
import app.auth2.DateCache
import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.DaoOrder
import app.database.UserSession
import app.error.ApiError
import app.settings.AppSettings2
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.RedeemState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.tasks.RedeemWorker
import retrofit2.HttpException
import java.net.UnknownHostException
import java.util.Collections

class OrderRepository(val context: Context) {

    var localDatabase: LocalDatabase = LocalDatabase.getInstance(context)
    /**
     * Each access reads ApiClient.instance; when none is set it builds one with ApiClient(true)
     * and stores it so later accesses share it.
     */
    val api: ApiService
        get() {
            val apiClient = ApiClient.instance ?: ApiClient(true).also {
                ApiClient.instance = it
            }
            val apiService = apiClient.apiService
            return apiService
        }
    /**
     * Read through localDatabase on every access, so reassigning localDatabase also redirects
     * every later dao call.
     */
    val dao: DaoOrder
        get() {
            val daoOrder = localDatabase.orderDao()
            return daoOrder
        }

    /**
     * Returns the server's cancel state, or null on any failure, including a failed token check or
     * a failed retry, so callers cannot tell the causes apart.
     */
    suspend fun cancelOrder(orderIdParam: String): CancelOrderState? {
        return try {
            TokenUtil.validateToken()
            // Retry once with a refreshed token when the server answers 401
            try {
                val result = api.cancelOrder(orderIdParam, CancelOrderRequest("1")).state
                result
            } catch (e: Exception) {
                // If the refresh returns false, or the error is not a 401, the original exception
                // is rethrown to the outer catch.
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    api.cancelOrder(orderIdParam, CancelOrderRequest("1")).state
                } else {
                    throw e
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun getOrder(orderId: String): ApiResult<Order> {
        val resultException = try {
            TokenUtil.validateToken()
            // Retry once with a refreshed token when the server answers 401
            val order = try {
                api.getOrder(orderId).order
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    api.getOrder(orderId).order
                } else {
                    throw e
                }
            }
            dao.updateOrder(order)
            // This return leaves the function, so resultException is only ever assigned a caught
            // throwable.
            return ApiResult(1, order, null)
        } catch (e: Throwable) {
            e
        }

        // Fall back to the locally stored order
        val orderByIdLocal = dao.getOrderById(orderId)
        return if (orderByIdLocal != null) {
            ApiResult(1, orderByIdLocal, null)
        } else {
            // With no stored copy, the network or token error is returned with status 2 and no
            // data.
            ApiResult(2, null, resultException)
        }
    }

    /**
     * Unlike getOrder, nothing is cached and there is no local fallback.
     */
    suspend fun getStoresListMatchesUpsell(paramsMap: ListItemRequest): ApiResult<ListItemResponse> {
        return try {
            TokenUtil.validateToken()
            // Retry once with a refreshed token when the server answers 401
            try {
                val result = api.listItems(paramsMap)
                ApiResult(1, result, null)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    ApiResult(1, api.listItems(paramsMap), null)
                } else {
                    throw e
                }
            }
        } catch (e: Throwable) {
            ApiResult(2, null, e)
        }
    }

    /**
     * Tries every order whose needsSync is true (null counts as false) and keeps going past
     * failures. Returns true when the list is empty or every order was either sent or rejected
     * with 400.
     */
    suspend fun redeemIfNeeded(): Boolean {
        var error = false
        val allOrder = dao.getOrders()
        val reeemerList = allOrder.filter { it.needsSync == true }
        for (order in reeemerList) {
            try {
                TokenUtil.validateToken()
                try {
                    api.redeemOrder(order.orderId)
                } catch (e: Exception) {
                    if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                        api.redeemOrder(order.orderId)
                    } else {
                        throw e
                    }
                }
                dao.setOrderSynced(order)
            } catch (e: Throwable) {
                // A 400 answer means the server will not take this order, so stop retrying it
                if (e is HttpException && e.code() == 400) {
                    dao.setOrderSynced(order)
                } else {
                    // The order keeps needsSync, so a later call retries it.
                    error = true
                }
            }
        }
        return !error
    }

    suspend fun redeemOrder(orderId: String): ApiResult<Order> {
        val resultException = try {
            TokenUtil.validateToken()
            val result = try {
                api.redeemOrder(orderId)
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    api.redeemOrder(orderId)
                } else {
                    throw e
                }
            }
            // SUCCESS stores the order as REDEEMED with needsSync cleared. The other states,
            // including a null state, return an ORDER_NOT_REDEEMABLE error along with the stored
            // order, which may be null.
            return when (result.state) {
                RedeemState.SUCCESS -> updateStateAndGetOrder(orderId, OrderState.REDEEMED, false)
                RedeemState.OUTSIDE_REDEEM_PERIOD,
                RedeemState.NOT_REDEEMABLE,
                RedeemState.ALREADY_REDEEMED,
                null -> ApiResult.error(ApiError("ORDER_NOT_REDEEMABLE", null, null), dao.getOrderById(orderId))
            }
        } catch (e: Throwable) {
            e
        }

        // Only UnknownHostException takes the offline path; timeouts, HTTP errors and other
        // failures return an error with the stored order.
        return if (resultException is UnknownHostException) {
            // Offline: redeem later once a network is available and mark the order locally
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(RedeemWorker::class.java)
                .setConstraints(constraints)
                .build()
            // Each offline call enqueues its own separate request; the worker runs only once a
            // connected network is available.
            WorkManager.getInstance(context).enqueue(Collections.singletonList(workRequest))
            // needsSync true is what makes redeemIfNeeded pick this order up later.
            updateStateAndGetOrder(orderId, OrderState.REDEEMED, true)
        } else {
            ApiResult.error(resultException, dao.getOrderById(orderId))
        }
    }

    /**
     * Returns null without a fetch when the stored order still waits to be sent, so server data
     * never overwrites the local change. It also returns null on any failure.
     */
    suspend fun refreshOrder(orderId: String): ApiResult<Order>? {
        val local = dao.getOrderById(orderId)
        if (local != null && local.needsSync == true) {
            return null
        }
        return try {
            TokenUtil.validateToken()
            val order = try {
                api.getOrder(orderId).order
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    api.getOrder(orderId).order
                } else {
                    throw e
                }
            }
            // Without a stored copy, both change flags stay as the fetched order holds them.
            if (local != null) {
                // Only a changed pickup interval that has not ended yet counts as a time change
                order.hasCollectionTimeChanged = if (local.pickupInterval != order.pickupInterval) {
                    val pickupInterval = order.pickupInterval
                    // A missing interval end goes to DateCache.toEpochMillis as null; the change counts
                    // only when the resulting time is not before now.
                    DateCache.toEpochMillis(pickupInterval?.intervalEnd) >= DateCache.currentTimeMillis()
                } else {
                    false
                }
                // Any state difference counts, such as ACTIVE locally against REDEEMED from the
                // server.
                order.hasCollectionStateChanged = order.state != local.state
            }
            dao.updateOrder(order)
            ApiResult(1, order, null)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * On success the order is stored as NOT_COLLECTED with needsSync cleared.
     */
    suspend fun setOrderNotCollected(orderId: String): ApiResult<Order> {
        val resultException = try {
            try {
                TokenUtil.validateToken()
                try {
                    api.markOrderNotCollected(orderId)
                } catch (e: Exception) {
                    if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                        api.markOrderNotCollected(orderId)
                    } else {
                        throw e
                    }
                }
            } catch (e: Throwable) {
                // Errors are converted through ApiError.from when it yields a value; otherwise the
                // original throwable passes on to the outer catch.
                throw ApiError.from(e) ?: e
            }
            return updateStateAndGetOrder(orderId, OrderState.NOT_COLLECTED, false)
        } catch (e: Throwable) {
            e
        }
        // The error result carries the stored order, which is null when none exists.
        return ApiResult.error(resultException, dao.getOrderById(orderId))
    }

    /**
     * Only a stored order in ACTIVE state changes: it becomes UNREDEEMED through
     * updateNeedSyncAndMarkAsUsed, and its id is recorded in OrderPreferences. Missing or other
     * orders are left untouched.
     */
    suspend fun setOrderUnredeemed(orderId: String) {
        dao.getOrderById(orderId)?.let { order ->
            if (order.state == OrderState.ACTIVE) {
                dao.updateNeedSyncAndMarkAsUsed(orderId, OrderState.UNREDEEMED)
                OrderPreferences.unredeemedOrderId = orderId
            }
        }
    }

    /**
     * Writes the state and sync flag locally and returns the updated row.
     */
    suspend fun updateStateAndGetOrder(orderId: String, redeemState: OrderState, needsSync: Boolean): ApiResult<Order> {
        val order = dao.updateAndGetOrder(orderId, redeemState, needsSync)
        return if (order != null) {
            ApiResult(1, order, null)
        } else {
            // When the DAO returns null, getOrder fetches from the server, stores the result and
            // returns it, or falls back to status 2.
            getOrder(orderId)
        }
    }

    /**
     * Calls listActiveOrders only to read currentServerTime and stores the device clock minus the
     * server clock in milliseconds.
     */
    suspend fun updateTimeSkew() {
        try {
            TokenUtil.validateToken()
            val result = try {
                api.listActiveOrders(ListActiveOrdersRequest(UserSession.instance.getUserId()))
            } catch (e: Exception) {
                if (ChallengeUtils.isHttpErrorWithCode(e, 401) && TokenUtil.refreshToken()) {
                    api.listActiveOrders(ListActiveOrdersRequest(UserSession.instance.getUserId()))
                } else {
                    throw e
                }
            }
            val currentServerTime = result?.currentServerTime
            if (currentServerTime != null) {
                // Difference between the device clock and the server clock
                val currentTime = System.currentTimeMillis()
                // For example, a device time of 1,000,005,000 and a server time of 1,000,000,000
                // store 5000, so a positive value means the device clock is ahead.
                val sub = currentTime - DateCache.toEpochMillis(currentServerTime)
                AppSettings2.settings.edit().putLong("timeScrew", sub).apply()
            }
        } catch (e: Throwable) { }
    }
}
