/*
 * Test helpers that put the app and a local BackendStub into known states and then drive screens
 * as a user would. signedInBackend starts the backend, points ApiClient at it and signs an email
 * user in; the open helpers store location and radius in AppSettings2 before building
 * MainActivity; collectedOrder and rateOnDiscoverCard place an order and then rate it. Every wait
 * goes through idleUntil, because the app's requests answer on other threads and post back to the
 * main looper. The backend's state and request log are shared with its server thread, so they are
 * read only under synchronized(backend.state).
 */
package app.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.api.ApiClient
import app.auth2.MainNavigator
import app.browse.BrowseFragment
import app.browse.list.BrowseListFragment
import app.browse2.ItemAdapter
import app.database.UserSession
import app.discover2.DiscoverFragment
import app.discover4.RatingItem
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.order.Authorization
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.BackendStub
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset

/** Starts the stand-in backend, points the app at it and signs [email] in with the PIN, as EmailSignInTest does. */
internal fun signedInBackend(email: String): BackendStub {
    // Each call starts its own backend, which the caller owns and must stop; SignOutAfter does
    // this after each test.
    val backend = BackendStub().start()
    ApiClient.server = Server("Local", backend.url, false)
    // Clearing the cached client makes the next getInstance build a new one for the server just
    // set.
    ApiClient.instance = null
    // The session gets the application context before the sign-in below stores tokens in it.
    UserSession.instance.context = RuntimeEnvironment.getApplication()
    val listener = EmailSignInTest.RecordingListener()
    runBlocking {
        // The account is made by the email sign-up (authByEmail answers TERMS for an unknown address).
        ApiClient.getInstance().apiService.signUpByEmail(SignUpByEmailRequest(email = email, countryId = null))
        authByEmailCoroutine(listener, EmailAuthenticateRequest(email = email))
        // The email step leaves the polling id under "currentPollingId"; the PIN step sends it
        // back with the PIN the backend generated for this address.
        val pollingId = AppSettings2.appsettings.getString("currentPollingId", null)
        authByPinCoroutine(UserService(), listener, email, pollingId, backend.pendingPin(email))
    }
    assertTrue(UserSession.instance.isLoggedIn())
    return backend
}

/** Opens the main screen on Discover near the Dam at 1 km, as a new start would with no feed cached, and waits until its feed lists items. */
internal fun openDiscoverAtDam(): DiscoverFragment {
    // Zeroed before the activity is built, so the value is already in place when setup() runs
    // create, start and resume.
    app.session.UserSession.lastRefreshTime = 0L
    // Coordinates, place name and radius are stored before the activity exists, so they are
    // already set when it starts.
    AppSettings2.setLocation(52.3731, 4.8926)
    AppSettings2.setLocation("Selected location")
    AppSettings2.setRadius(1.0)
    val discover = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("DESTINATION", MainNavigator.Destination.DISCOVER)
    val main = Robolectric.buildActivity(MainActivity::class.java, discover).setup().get()
    // single() fails unless exactly one DiscoverFragment was added for the DISCOVER destination.
    val feed = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
    // Waits for a CLASSIC bucket, not just any bucket, so items are really listed; a feed holding
    // only other bucket types times out.
    idleUntil { feed.adapter.buckets.any { it is DiscoverBucket && it.displayType == "CLASSIC" } }
    return feed
}

/**
 * Opens the main screen at the selected location ([latitude], [longitude]) within [radius] km and taps Browse in the bottom bar;
 * a test that pauses and resumes the main screen gives its own [screen].
 */
internal fun openBrowse(latitude: Double, longitude: Double, radius: Double,
                        screen: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): BrowseFragment {
    AppSettings2.setLocation(latitude, longitude)
    AppSettings2.setLocation("Selected location")
    AppSettings2.setRadius(radius)
    // Calling setup() on the caller's controller leaves it with the caller, who can later pause
    // and resume this same screen.
    val main = screen.setup().get()
    val browseTab = main.findViewById<View>(R.id.item_browse)
    // performClick fires even on a hidden view, so the tab must first be visible and sized, as a
    // real tap needs.
    assertSeen(browseTab)
    browseTab.performClick()
    // The fragment is added by a transaction after the click, so it appears only once the looper
    // has run.
    idleUntil { main.supportFragmentManager.fragments.any { it is BrowseFragment } }
    return main.supportFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()
}

/** The item ids of the List page's bag rows, in order. */
internal fun listRows(list: BrowseListFragment) =
    (0 until list.adapter.size).mapNotNull { (list.adapter.getItem(it) as? ItemAdapter)?.item?.information?.itemId }

/** The item searches (List and Map pages) that [backend] was asked, in order. */
internal fun itemSearches(backend: BackendStub): List<ListItemRequest> {
    // ignoreUnknownKeys lets a body with fields that ListItemRequest does not declare still
    // decode.
    val json = Json { ignoreUnknownKeys = true }
    // Each request is logged as path, one space, body: "api/item/v7/ {...}" matches this path
    // only, and the text after the first space is decoded. The list is copied under the lock, and
    // decoding runs after the lock is released.
    return synchronized(backend.state) { backend.requests.filter { it.startsWith("api/item/v7/ ") } }
        .map { json.decodeFromString(ListItemRequest.serializer(), it.substringAfter(' ')) }
}

/** A paid order of i1 collected inside yesterday's pickup window (17:00-18:00 UTC, where the backend now stands), so it awaits a rating. */
internal fun collectedOrder(backend: BackendStub): String {
    synchronized(backend.state) {
        // Fixing the clock at 17:30 UTC on the day before puts "now" half an hour into that day's
        // 17:00-18:00 window, so the redemption below falls inside it.
        backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(17, 30).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
    }
    backend.approveAllPayments()
    val api = ApiClient.instance!!.apiService
    return runBlocking {
        // Create, pay and redeem run in this order in one blocking block, and the order id from
        // the first call is used by both later calls.
        val id = api.createOrder("i1", CreateOrderRequest(1)).order!!.orderId
        api.payOrder(id, CreatePaymentRequest(Authorization(AuthorizationPayload(platformId = "CREDITCARD"), "ADYEN", "k1")))
        api.redeemOrder(id)
        id
    }
}

/** On [feed]'s card for the order awaiting a rating, the user taps [star], then Submit, found by its word; returns the card. */
internal fun rateOnDiscoverCard(feed: DiscoverFragment, star: Int): View {
    val list = feed.binding!!.bucketListRecyclerView
    // The card to rate is the first RatingItem among the feed's buckets.
    val index = feed.adapter.buckets.indexOfFirst { it is RatingItem }
    list.scrollToPosition(index)
    // A row is bound only after the scroll lays it out, so each pass advances 50 ms of frames
    // until a holder for that position exists.
    idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); list.findViewHolderForAdapterPosition(index) != null }
    val card = list.findViewHolderForAdapterPosition(index)!!.itemView
    // The star must be visible and sized before the tap, since performClick works on hidden views
    // too.
    assertSeen(card.findViewById(star))
    card.findViewById<View>(star).performClick()
    val word = card.context.getString(R.string.order_rating_bottomsheet_btn_submit)
    // Submit is found by its localized text, not by an id; single() fails if no view, or more than
    // one, on the card reads that word.
    val submit = ArrayList<View>().also { card.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }.single()
    assertSeen(submit, word)
    // The star tap must have left Submit enabled.
    assertTrue(submit.isEnabled)
    submit.performClick()
    return card
}

/** Runs the main looper until [done] holds: the app's requests run on other threads and answer on main. */
internal fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    // The deadline is in wall-clock time: with the default 10_000 ms and 20 ms sleeps, the loop
    // makes at most about 500 passes, and fewer when idle() itself takes time.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        // Runs whatever other threads have posted to main so far; the sleep gives them time to
        // post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // done is checked once more after the loop, so a result that lands on the last pass still
    // counts.
    assertTrue("timed out", done())
}

/** A device's bars give the screen insets when it is laid out (this host has none). */
internal fun giveBarInsets(activity: Activity) {
    // Insets.of takes left, top, right and bottom, so the decor view gets 24 px at the top and 48
    // px at the bottom as system bars.
    ViewCompat.dispatchApplyWindowInsets(activity.window.decorView,
        WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build())
    // 50 ms of main-looper time lets the views lay out again with the new insets.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/** The user can see [view]: it is shown, not 0 px in either size, and, where [word] is given, reads it. */
internal fun assertSeen(view: View, word: String? = null) {
    // isShown also requires every ancestor to be visible and the view to be attached; a visible
    // view of 0 px still counts as unseen.
    assertTrue("$view not seen: shown=${view.isShown} ${view.width}x${view.height}", view.isShown && view.width > 0 && view.height > 0)
    // Casts to TextView, so a word may be given only for views that show text; any other view
    // throws here.
    if (word != null) assertEquals(word, (view as TextView).text.toString())
}

/** After each test: the session's tokens and user are cleared and [backend] is stopped. */
class SignOutAfter(private val backend: BackendStub) : ExternalResource() {
    /**
     * ExternalResource runs after() following each test, also when the test fails, so the next
     * test starts signed out with no backend running.
     */
    override fun after() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }
}
