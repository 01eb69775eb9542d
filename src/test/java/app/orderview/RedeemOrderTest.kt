package app.orderview

import app.api.ApiClient
import app.database.UserSession
import app.user.idleUntil
import app.user.signedInBackend
import app.obnedor.gateway.OrderGateway
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.OrderStatus
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/** J34: the order screen's view model redeems a paid order inside its pickup window → REDEEMED on the backend. */
@RunWith(RobolectricTestRunner::class)
class RedeemOrderTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun redeemingAPaidOrderMarksItRedeemed() {
        // i1's pickup is 17:00-18:00 UTC: the backend's clock stands inside it.
        synchronized(backend.state) {
            backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(17, 30).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
        }
        backend.approveAllPayments()
        val api = ApiClient.instance!!.apiService
        val app = RuntimeEnvironment.getApplication()
        val orderId = runBlocking {
            val id = api.createOrder("i1", CreateOrderRequest(1)).order!!.orderId
            api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
            // The order list stores the active orders locally, as OrderGateway does.
            OrderGateway(app).appendToLocalDatabase(api.listActiveOrders(ListActiveOrdersRequest(UserSession.instance.user.userId)).orderList)
            id
        }

        // As OrderActivity does: its view model loads the order, and the swipe calls redeemOrder.
        val vm = OrderViewModel(OrderRepository(app))
        vm.fetchOrder(orderId)
        idleUntil { vm.order().value?.state == OrderState.ACTIVE }
        vm.redeemOrder()
        idleUntil { vm.order().value?.state == OrderState.REDEEMED }

        assertEquals(OrderStatus.REDEEMED, synchronized(backend.state) { backend.state.orders[orderId]!!.status })
        assertNull(vm.errors().value)
    }
}
