/*
 * Drives the order screen's upsell path end to end against a stub backend. It widens three seeded
 * items' pickup windows, then creates and pays an order through the real API client. It then opens
 * the order screen, taps the upsell card and follows the started intent into the upsell list. The
 * pickup location travels as a LatLngInfo parcelable extra, and the list's adapter is read back to
 * check which item ids it holds. Session tokens, the user and remote-config defaults are
 * process-wide, so tearDown resets them and stops the backend after each test.
 */
package com.app.tgtg.activities.orderview

import android.content.Intent
import android.view.View
import app.api.ApiClient
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.RecyclerView
import app.browse2.ItemAdapter
import com.app.tgtg.R
import app.database.UserSession
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.model.remote.item.LatLngInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ItemRec
import stubserver.SeedItem

/** The order screen's upsell card opens the list of the items with stock left today within 3 km of the order's pickup. */
@RunWith(RobolectricTestRunner::class)
class UpsellStoresTest {
    /**
     * Each test instance gets its own signed-in stub backend, and tearDown stops it, so it lives
     * for one test only.
     */
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        // Remote-config defaults outlive a single test, so clearing them keeps the upsell arm
        // chosen below from reaching other tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        // Clearing the tokens and the user signs the shared session out, so the next test does not
        // inherit this sign-in.
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    /** Lets the item be picked up all day, so the "rest of today" window holds it at any hour. */
    private fun allDay(id: String) = synchronized(backend.state) {
        // The rewrite runs under the lock on the backend state that the other tests also use;
        // getValue throws if the id is not seeded.
        val r = backend.state.items.getValue(id)
        val s = r.seed
        // Rebuilds the seed with every field copied except the pickup window, which becomes 00:00
        // to 23:59, and keeps the item's store.
        backend.state.items[id] = ItemRec(SeedItem(s.id, s.name, s.description, s.category, s.diet, "00:00", "23:59", s.price, s.value, s.quantity), r.store)
    }

    @Test
    fun listsTheItemsNearThePickup() {
        // i2 keeps its seeded window, and i1 sits with i2 at the 4 km store, so only i3 and i4 can
        // pass both the rest-of-today and the 3 km filters.
        listOf("i1", "i3", "i4").forEach { allDay(it) }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("Upsell_On_Order_View" to "B"))   // the arm that shows the list
        // A paid order at Supermarkt Zuid; Sushi Oost is 2 km away, Bakkerij Noord 4 km.
        backend.approveAllPayments()
        // The !! fails the test here if no API client has been set up.
        val api = ApiClient.instance!!.apiService
        // runBlocking makes the create and pay calls complete before the screen is built, so the
        // order the screen loads is already paid.
        val orderId = runBlocking {
            val id = api.createOrder("i3", CreateOrderRequest(1)).order!!.orderId
            api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
            id
        }
        // The order screen shows the "more stores near the pickup" card; the user taps it.
        val orderIntent = Intent(RuntimeEnvironment.getApplication(), OrderActivity::class.java).putExtra("ORDERID", orderId)
        val order = Robolectric.buildActivity(OrderActivity::class.java, orderIntent).setup().get()
        // Each poll advances the main looper 100 ms so loading and layout can run; ?. covers the
        // card not being inflated yet.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); order.findViewById<View>(R.id.rootUpsellLayout)?.isShown == true }
        val card = order.findViewById<View>(R.id.rootUpsellLayout)
        // A positive height shows the card was laid out, not merely marked visible.
        assertTrue(card.height > 0)
        card.performClick()
        val intent = shadowOf(order).nextStartedActivity
        // The card must hand the list screen exactly the order store's seeded coordinates as the
        // search centre.
        assertEquals(LatLngInfo(52.3400, 4.8750), intent.getParcelableExtra<LatLngInfo>("pickup_location"))

        val activity = Robolectric.buildActivity(UpsellStoresActivity::class.java, intent).setup().get()
        // The adapter must hold rows before its list is polled for laid-out children.
        idleUntil { activity.itemAdapter.itemCount > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.rvView)
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.childCount > 0 }   // the list lays its rows out
        assertTrue(list.isShown && list.getChildAt(0).height > 0)

        // Adapter entries that are not ItemAdapter rows are dropped by the as? cast, so only item
        // ids are compared.
        val shown = (0 until activity.itemAdapter.itemCount).mapNotNull { (activity.itemAdapter.getItem(it) as? ItemAdapter)?.item?.information?.itemId }
        // A list is compared, not a set, so i3 must also come before i4.
        assertEquals(listOf("i3", "i4"), shown)
    }
}
