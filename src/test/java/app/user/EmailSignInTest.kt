/*
 * Signs in by email against a BackendStub that each test starts afresh: setUp points ApiClient at
 * the stub's URL, clears its held instance before getInstance is next called, and signs the
 * address up. askForAPin asks for a PIN through authByEmailCoroutine and reads back the polling id
 * the app saved in AppSettings2; enterPin then types a PIN on EmailCodeAccessActivity and waits
 * for the given condition. After sign-in the API is called directly to list items near a point and
 * reserve one, and the stub's stock is checked. tearDown clears tokens and user and stops the
 * stub.
 */
package app.user

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import app.api.ApiClient
import app.database.UserSession
import app.listeners.LoginType
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.access.EmailCodeAccessActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.BackendStub
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/** Email sign-in with the mailed PIN on the PIN screen, then items near a location and a reservation, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailSignInTest {
    private val email = "ana@example.org"
    private lateinit var backend: BackendStub
    /**
     * Records only onTotalChanged; every other callback is a no-op, so failed turns true only
     * through that one.
     */
    private val listener = RecordingListener()

    @Before
    fun setUp() {
        backend = BackendStub().start()
        // The server entry carries the stub's URL, which changes with each start.
        ApiClient.server = Server("Local", backend.url, false)
        // Cleared before getInstance is next called, so no client built for an earlier test's
        // server is handed on.
        ApiClient.instance = null
        // The session needs the application context before the sign-up call below.
        UserSession.instance.context = RuntimeEnvironment.getApplication()
        // A signed-up address (an unknown one is answered TERMS).
        runBlocking { ApiClient.getInstance().apiService.signUpByEmail(SignUpByEmailRequest(email = email, countryId = null)) }
    }

    @After
    fun tearDown() {
        // Tokens and user are cleared so the next test starts signed out.
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun signInWithThePinThenReserveTheNearestItem() {
        val pollingId = askForAPin()
        // The polling id the app saved must match the one the stub holds as pending for this
        // address.
        assertEquals(backend.pendingPollingId(email), pollingId)

        // The stub's pending PIN is typed; the wait ends once the session reports a signed-in
        // user.
        enterPin(pollingId, backend.pendingPin(email)!!) { idleUntil { UserSession.instance.isLoggedIn() } }
        assertEquals(backend.userId(email), UserSession.instance.user.userId)
        assertNotNull(UserSession.instance.accessToken)

        // Noon UTC: before every seeded pickup window ends, whatever the hour of the run.
        synchronized(backend.state) { backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC) }
        val api = ApiClient.instance!!.apiService
        // Items within a radius of 3.0 around the given point, for the signed-in user's id.
        val items = runBlocking { api.listItems(ListItemRequest(UserSession.instance.user.userId, LatLngInfo(52.3676, 4.9041), 3.0)).items }
        assertTrue(items.isNotEmpty())
        // The list equals its sorted copy only if distances rise: 0.4, 1.2, 2.9 passes; 1.2, 0.4
        // fails.
        assertEquals(items.map { it.distance }.sorted(), items.map { it.distance })
        assertTrue(items.all { it.distance <= 3.0 })

        // first throws if no item has stock left.
        val item = items.first { it.itemsAvailable > 0 }
        val itemId = item.information.itemId!!
        val reserved = runBlocking { api.createOrder(itemId, CreateOrderRequest(1)) }
        assertEquals(CreateOrderResponse.CreateOrderState.SUCCESS, reserved.state)
        // Reserving one lowers the stub's count by one, for example from 5 to 4.
        assertEquals(item.itemsAvailable - 1, backend.available(itemId))
    }

    @Test
    fun aWrongPinSignsNobodyIn() {
        val pollingId = askForAPin()
        // Uses 000000 unless that is the real PIN, in which case 999999, so the typed PIN never
        // matches.
        enterPin(pollingId, "000000".takeIf { it != backend.pendingPin(email) } ?: "999999") {
            // The toast shows once the rejected answer has been handled, so it marks the end of
            // the attempt.
            idleUntil { ShadowToast.getLatestToast() != null }
        }
        assertFalse(UserSession.instance.isLoggedIn())
        assertNull(UserSession.instance.accessToken)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_login_code_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAddressTheServerRefusesIsReportedAsAFailure() {
        // The address has no @ sign; the test expects the listener to record a failure for it.
        runBlocking { authByEmailCoroutine(listener, EmailAuthenticateRequest(email = "ana.example.org")) }
        assertTrue(listener.failed)
    }

    /**
     * runBlocking makes the suspend call finish before the saved polling id is read.
     */
    private fun askForAPin(): String? = runBlocking {
        authByEmailCoroutine(listener, EmailAuthenticateRequest(email = email))
        AppSettings2.appsettings.getString("currentPollingId", null)
    }

    /** On the PIN screen: types [pin], taps submit and waits for [done]; the screen is closed after. */
    private fun enterPin(pollingId: String?, pin: String, done: () -> Unit) {
        val intent = Intent(RuntimeEnvironment.getApplication(), EmailCodeAccessActivity::class.java)
            .putExtra(EmailCodeAccessActivity.EXTRA_EMAIL, email).putExtra(EmailCodeAccessActivity.EXTRA_POLLING_ID, pollingId)
        Robolectric.buildActivity(EmailCodeAccessActivity::class.java, intent).setup().use { screen ->
            val code = screen.get()
            // The field must be shown with the code hint before the PIN is typed into it.
            code.findViewById<EditText>(R.id.etCode).also { assertSeen(it); assertEquals(code.getString(R.string.email_code_hint), it.hint.toString()) }.setText(pin)
            code.findViewById<Button>(R.id.btnSubmit).also { assertSeen(it, code.getString(R.string.generic_input_continue_button)) }.performClick()
            done()
        }
    }

    /**
     * Implements every listener callback so it can be passed to authByEmailCoroutine.
     */
    internal class RecordingListener : UserService.UserServiceListener {
        var error: Int? = null
        var failed = false
        override fun onCredentialsChanged(email: String?, password: String?) {}
        override fun onLoginSucceeded(email: String?, password: String?) {}
        override fun onAddressSaved(email: String?, password: String?) {}
        override fun onItemUpdated(itemToClaim: LoginType?, channelDetailId: String?) {}
        override fun onCountUpdated(numItemToClaim: Int?) {}
        override fun onPositionChanged(units: Int?) {}
        override fun onLogout() {}
        override fun onErrorMessage(errorResId: String?) {}
        /**
         * The Int received is kept as error, and failed is set for the assertions.
         */
        override fun onTotalChanged(total: Int?) { error = total; failed = true }
        override fun onLimitChanged(limit: Int?) {}
        override fun onFavoriteToggled(holder: LoginType?, channelDetailId: String?) {}
        override fun onRefresh() {}
    }
}
