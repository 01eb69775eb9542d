/*
 * Checks that a redeem made without network is stored locally and later delivered to the backend.
 * The first two tests use a fresh in-memory Room database for each test, because JUnit builds a
 * new instance per test method. They check the DAO's update-and-return call on a stored order and
 * on an unknown order. The third test runs the whole path in order. It creates and pays an order
 * online, then cuts the network. Redeeming then enqueues RedeemWorker while the backend still says
 * PAID. Once network capabilities are restored and pushed to WorkManager's callbacks, the worker
 * runs, the backend shows REDEEMED and the local needsSync flag is cleared.
 */
package app.database

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.api.ApiClient
import app.orderview.OrderRepository
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.MainApplication
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.tasks.RedeemWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.OrderStatus
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/** An order redeemed offline is kept in Room as REDEEMED with needsSync, for RedeemWorker to send later. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineRedeemStorageTest {
    /**
     * In-memory, so nothing outlives the test. Main-thread queries are allowed because the tests
     * call the DAO inside runBlocking on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.orderDao()

    @Test
    fun redeemOfflineMarksTheStoredOrderForSync() = runBlocking {
        // The order starts ACTIVE, so the REDEEMED state read back below can only come from the
        // update.
        dao.insertOrder(Order(orderId = "r1", storeName = "Bakery", state = OrderState.ACTIVE))

        // The update returns the row as written. The `!!` fails the test if it returns null.
        val updated = dao.updateAndGetOrder("r1", OrderState.REDEEMED, true)!!
        assertEquals(OrderState.REDEEMED, updated.state)

        val stored = dao.getOrderById("r1")!!
        assertEquals(OrderState.REDEEMED, stored.state)
        // Stored as true rather than left null, which is what the worker relies on to pick the row
        // up.
        assertEquals(true, stored.needsSync)
        // Fields the update did not touch, such as the store name, survive it.
        assertEquals("Bakery", stored.storeName)
        // Exactly one order is pending sync, and it is the one just redeemed.
        assertEquals(listOf("r1"), dao.getOrders().filter { it.needsSync == true }.map { it.orderId })
        db.close()
    }

    @Test
    fun anUnknownOrderIsNotWritten() = runBlocking {
        // An id with no row gives null, and the update inserts nothing: the table stays empty
        // below.
        assertNull(dao.updateAndGetOrder("missing", OrderState.REDEEMED, true))
        assertEquals(0, dao.getOrders().size)
        db.close()
    }

    /** Offline redeem sync: a swipe without network enqueues RedeemWorker, which WorkManager runs once the network is back. */
    @Test
    @Config(application = MainApplication::class)
    fun anOfflineRedeemReachesTheBackendWhenTheNetworkReturns() {
        // This test goes through LocalDatabase.getInstance instead, so the per-test in-memory
        // database is closed unused.
        db.close()
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val backend = signedInBackend("ana@example.org")
        // This is the app's main process, where WorkManager runs work itself.
        ShadowApplication.setProcessName(app.packageName)
        // Both the shadow and the ApplicationInfo report the main process name, so WorkManager's
        // process check agrees with them.
        app.applicationInfo.processName = app.packageName
        // A WorkManager of this test's application, built from the app's own configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        try {
            // Pins the backend clock to 17:30 UTC of today, so the order flow does not depend on
            // the hour the test runs.
            synchronized(backend.state) { backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(17, 30).toInstant(ZoneOffset.UTC), ZoneOffset.UTC) }
            backend.approveAllPayments()
            // While still online, the order is created and paid through the API. The server's copy
            // is saved in Room so the offline redeem finds it locally.
            val orderId = runBlocking {
                val api = ApiClient.instance!!.apiService
                val id = api.createOrder("i1", CreateOrderRequest(1)).order!!.orderId
                api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
                LocalDatabase.getInstance(app).orderDao().insertOrder(api.getOrder(id).order)
                id
            }

            // No network: the device is disconnected and names do not resolve.
            val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Taken before disconnecting; the same Network object gets new capabilities twice
            // below.
            val network = connectivity.activeNetwork!!
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
            // Empty capabilities, with no INTERNET or VALIDATED, leave WorkManager's network
            // constraint unmet.
            shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
            // A .invalid host never resolves. Dropping the cached client makes the next API call
            // build one for this server.
            ApiClient.server = Server("Local", "http://offline.invalid/", false)
            ApiClient.instance = null
            // The redeem still succeeds locally and reports REDEEMED, even though the server
            // cannot be reached.
            val redeemed = runBlocking { OrderRepository(app).redeemOrder(orderId) }
            assertEquals(OrderState.REDEEMED, redeemed.data!!.state)
            // WorkManager tags work with the worker's class name, so this finds the RedeemWorker
            // jobs.
            fun work() = WorkManager.getInstance(app).getWorkInfosByTag(RedeemWorker::class.java.name).get()
            // Exactly one job must be enqueued and waiting on its constraint, not two and not
            // already run.
            idleUntil { work().singleOrNull()?.state == WorkInfo.State.ENQUEUED }
            // Nothing reached the backend yet: the order is still only PAID there.
            assertEquals(OrderStatus.PAID, synchronized(backend.state) { backend.state.orders[orderId]!!.status })

            // The network returns, once WorkManager listens for it.
            idleUntil { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
            // Points the client back at the live backend before the worker can run.
            ApiClient.server = Server("Local", backend.url, false)
            ApiClient.instance = null
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            // These capabilities describe a connected, validated, unrestricted, trusted, non-VPN
            // network, which meets WorkManager's network constraint.
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            shadowOf(connectivity).setNetworkCapabilities(network, online)
            // The callbacks are called directly, so WorkManager's constraint tracker sees the
            // network return.
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, online) }

            // single() also fails if a second job was enqueued on the way.
            idleUntil { work().single().state == WorkInfo.State.SUCCEEDED }
            assertEquals(OrderStatus.REDEEMED, synchronized(backend.state) { backend.state.orders[orderId]!!.status })
            // After a successful sync the local row no longer needs sync.
            assertEquals(false, runBlocking { LocalDatabase.getInstance(app).orderDao().getOrderById(orderId)!!.needsSync })
        } finally {
            // Runs even when an assertion fails, so the WorkManager delegate, the shared session
            // and the backend do not leak into later tests.
            WorkManagerImpl.setDelegate(null)
            UserSession.instance.setTokens(null, null, null)
            UserSession.instance.setUser(null)
            backend.stop()
        }
    }
}
