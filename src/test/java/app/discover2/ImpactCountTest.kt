package app.discover2

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiClient
import app.user.SignOutAfter
import app.user.UserService
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/** J37: the bags saved that impact/v1/{id} counts (paid orders) show on the More tab. */
@RunWith(RobolectricTestRunner::class)
class ImpactCountTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun theMoreTabShowsTheBagsSaved() {
        backend.approveAllPayments()
        // Noon UTC: before i3's pickup window ends, whatever the hour of the run.
        synchronized(backend.state) { backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC) }
        val api = ApiClient.instance!!.apiService
        runBlocking {
            val id = api.createOrder("i3", CreateOrderRequest(2)).order!!.orderId
            api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
            api.getOrderStatus(id)   // checkout's polling: the payment is captured
            UserService().getImpact()   // as the start-up refresh does
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val more = MoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, more).commitNow()

        assertEquals("2", more.requireView().findViewById<TextView>(R.id.tvMagicBagNumber).text.toString())
    }
}
