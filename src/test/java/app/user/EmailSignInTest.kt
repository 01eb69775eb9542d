package app.user

import android.app.Application
import app.api.ApiClient
import app.database.UserSession
import app.listeners.LoginType
import app.settings.AppSettings2
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.BackendStub
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/** Email sign-in (magic link/PIN), then items near a location and a reservation, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailSignInTest {
    private val email = "ana@example.org"
    private lateinit var backend: BackendStub
    private val listener = RecordingListener()

    @Before
    fun setUp() {
        backend = BackendStub().start()
        ApiClient.server = Server("Local", backend.url, false)
        ApiClient.instance = null
        UserSession.instance.context = RuntimeEnvironment.getApplication()
        // A signed-up address (an unknown one is answered TERMS).
        runBlocking { ApiClient.getInstance().apiService.signUpByEmail(SignUpByEmailRequest(email = email, countryId = null)) }
    }

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun signInWithThePinThenReserveTheNearestItem() = runBlocking {
        authByEmailCoroutine(listener, EmailAuthenticateRequest(email = email))
        val pollingId = AppSettings2.appsettings.getString("currentPollingId", null)
        assertEquals(backend.pendingPollingId(email), pollingId)

        authByPinCoroutine(UserService(), listener, email, pollingId, backend.pendingPin(email))
        assertTrue(UserSession.instance.isLoggedIn())
        assertEquals(backend.userId(email), UserSession.instance.user.userId)
        assertNotNull(UserSession.instance.accessToken)

        // Noon UTC: before every seeded pickup window ends, whatever the hour of the run.
        synchronized(backend.state) { backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC) }
        val api = ApiClient.instance!!.apiService
        val items = api.listItems(ListItemRequest(UserSession.instance.user.userId, LatLngInfo(52.3676, 4.9041), 3.0)).items
        assertTrue(items.isNotEmpty())
        assertEquals(items.map { it.distance }.sorted(), items.map { it.distance })
        assertTrue(items.all { it.distance <= 3.0 })

        val item = items.first { it.itemsAvailable > 0 }
        val itemId = item.information.itemId!!
        val reserved = api.createOrder(itemId, CreateOrderRequest(1))
        assertEquals(CreateOrderResponse.CreateOrderState.SUCCESS, reserved.state)
        assertEquals(item.itemsAvailable - 1, backend.available(itemId))
    }

    @Test
    fun aWrongPinSignsNobodyIn() = runBlocking {
        authByEmailCoroutine(listener, EmailAuthenticateRequest(email = email))
        val pollingId = AppSettings2.appsettings.getString("currentPollingId", null)
        authByPinCoroutine(UserService(), listener, email, pollingId, "000000".takeIf { it != backend.pendingPin(email) } ?: "999999")
        assertFalse(UserSession.instance.isLoggedIn())
        assertNull(UserSession.instance.accessToken)
        assertEquals(com.app.tgtg.R.string.email_login_code_error, listener.error)
    }

    internal class RecordingListener : UserService.UserServiceListener {
        var error: Int? = null
        override fun onCredentialsChanged(email: String?, password: String?) {}
        override fun onLoginSucceeded(email: String?, password: String?) {}
        override fun onAddressSaved(email: String?, password: String?) {}
        override fun onItemUpdated(itemToClaim: LoginType?, channelDetailId: String?) {}
        override fun onCountUpdated(numItemToClaim: Int?) {}
        override fun onPositionChanged(units: Int?) {}
        override fun onLogout() {}
        override fun onErrorMessage(errorResId: String?) {}
        override fun onTotalChanged(total: Int?) { error = total }
        override fun onLimitChanged(limit: Int?) {}
        override fun onFavoriteToggled(holder: LoginType?, channelDetailId: String?) {}
        override fun onRefresh() {}
    }
}
