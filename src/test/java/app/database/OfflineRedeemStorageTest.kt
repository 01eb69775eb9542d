package app.database

import androidx.room.Room
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An order redeemed offline is kept in Room as REDEEMED with needsSync, for RedeemWorker to send later (J34). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineRedeemStorageTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.orderDao()

    @Test
    fun redeemOfflineMarksTheStoredOrderForSync() = runBlocking {
        dao.insertOrder(Order(orderId = "r1", storeName = "Bakery", state = OrderState.ACTIVE))

        val updated = dao.updateAndGetOrder("r1", OrderState.REDEEMED, true)!!
        assertEquals(OrderState.REDEEMED, updated.state)

        val stored = dao.getOrderById("r1")!!
        assertEquals(OrderState.REDEEMED, stored.state)
        assertEquals(true, stored.needsSync)
        assertEquals("Bakery", stored.storeName)
        assertEquals(listOf("r1"), dao.getOrders().filter { it.needsSync == true }.map { it.orderId })
        db.close()
    }

    @Test
    fun anUnknownOrderIsNotWritten() = runBlocking {
        assertNull(dao.updateAndGetOrder("missing", OrderState.REDEEMED, true))
        assertEquals(0, dao.getOrders().size)
        db.close()
    }
}
