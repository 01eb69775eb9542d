/*
 * An end-to-end Robolectric test that starts the app from the launcher as a signed-in user at a
 * set location and waits for Discover to lay out a classic bucket. It then waits until the fake
 * backend has received impressions for items i1 and i2 and the local impression table is empty.
 * The backend's state is read and written only under its own lock.
 */
package app.analytics2

import android.content.Intent
import android.view.View
import app.discover2.DiscoverFragment
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.gateway.local.LocalDatabase
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/** Impressions upload: the items Discover shows are stored in Room, and the 20 s timer posts them to tracking/v1/events. */
@RunWith(RobolectricTestRunner::class)
class ImpressionUploadTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun discoverImpressionsReachTheBackendAndLeaveTheTable() {
        // A clock fixed at noon UTC today makes the backend's times the same on every run.
        synchronized(backend.state) { backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC) }
        AppSettings2.appsettings.edit().putBoolean("termsAccepted", true).apply()
        app.session.UserSession.lastRefreshTime = 0L   // no feed cached by an earlier test, as at a new start
        AppSettings2.setLocation(52.3731, 4.8926)
        AppSettings2.setLocation("Selected location")
        AppSettings2.setRadius(1.0)
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity::class.java.name)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        // The splash's own next started intent opens MainActivity, not a fresh intent, so the real
        // launch flow is exercised.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // single() fails unless exactly one Discover fragment is attached.
        val feed = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        idleUntil { feed.adapter.buckets.any { it is DiscoverBucket && it.displayType == "CLASSIC" } }
        val list = feed.requireView().findViewById<View>(R.id.bucketListRecyclerView)
        // The list must be on screen with a height, since impressions come from items that are
        // shown.
        assertTrue(list.isShown && list.height > 0)

        // An earlier failed post in this process would keep the shared manager from posting.
        ItemImpressionManager.getInstance(app).postingSuspended = false
        val dao = LocalDatabase.getInstance(app).impressionDao()
        // All events of every tracking request, flattened in arrival order.
        fun sent() = synchronized(backend.state) { backend.state.trackingEvents.filterIsInstance<TrackingEventsRequest>().flatMap { it.trackingEvents } }
        fun sentItems() = sent().map { it.payload!!.jsonObject["itemId"]!!.jsonPrimitive.content }
        // A longer limit than the default, because posting waits for the timer. The table must
        // also be empty, which shows the sent rows were removed.
        idleUntil(45_000) { sentItems().containsAll(listOf("i1", "i2")) && runBlocking { dao.getImpressions(500) }.isEmpty() }

        // Only impressions whose context is DISCOVER count, so events from other screens cannot
        // satisfy the check.
        val fromDiscover = sent().filter { it.eventType == "IMPRESSIONS" && it.payload!!.jsonObject["contextType"]!!.jsonPrimitive.content == "DISCOVER" }
        assertTrue(fromDiscover.map { it.payload!!.jsonObject["itemId"]!!.jsonPrimitive.content }.containsAll(listOf("i1", "i2")))
    }
}
