/*
 * Drives MainActivity on the More tab for a business user and checks the switch-mode toggle and
 * the My Store page. The test first writes the business flag and store URL into the shared user
 * settings, then opens the activity. Each tap goes through the tap helper, which requires a
 * visible, sized view and then advances the main looper. Each toggle is checked both in the stored
 * isBusinessMode preference and in whether the bags-saved row is shown. The last step checks the
 * web view's position against the bottom bar and the URL it loaded.
 */
package app.discover2

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import app.auth2.MainNavigator
import app.database.UserSession
import app.settings.AppSettings2
import app.user.assertSeen
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A business user's "switch mode" on the More tab toggles the stored business mode and the items shown;
 * back in business mode, the My Store tab shows the store page.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessModeTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @After
    fun tearDown() {
        // UserSession is a process-wide singleton, so the business flag is cleared here to keep it
        // from reaching later tests.
        UserSession.instance.userSettings?.isBusiness = false
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun switchModeTogglesBusinessModeAndMyStoreShowsTheStorePage() {
        // The store page URL is built from the backend's base URL and this user's backend id.
        val myStore = "${backend.url}web/mystore/${backend.userId(email)}"
        synchronized(backend.state) { backend.state.users[backend.userId(email)]!!.storeName = "Bakkerij Ana" }
        // Both values must be in place before the activity starts, because the More tab reads them
        // when it is built.
        UserSession.instance.userSettings!!.apply { isBusiness = true; myStoreUrl = myStore }
        // The filter and token extras are put explicitly as null, next to the destination and
        // launch action.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("DESTINATION", MainNavigator.Destination.MORE).putExtra("ACTION", MainNavigator.LaunchAction.NONE)
            .putExtra("FILTER", null as Parcelable?).putExtra("TOKEN", null as String?)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Drains the main looper so the More tab's first layout and any posted work have run.
        shadowOf(Looper.getMainLooper()).idle()
        // Each switch shows the More tab anew, so its rows are looked up after it.
        assertEquals(View.GONE, main.findViewById<View>(R.id.miBagsSaved).visibility)   // a business account starts in business mode

        tap(main.findViewById(R.id.miSwitchMode), Duration.ofSeconds(1))
        // The fallback here is true, so the check passes only if false was actually written.
        assertFalse(AppSettings2.settings.getBoolean("isBusinessMode", true))
        assertSeen(main.findViewById(R.id.miBagsSaved))

        tap(main.findViewById(R.id.miSwitchMode), Duration.ofSeconds(1))
        // The fallback here is false, so the check passes only if true was actually written.
        assertTrue(AppSettings2.settings.getBoolean("isBusinessMode", false))
        assertEquals(View.GONE, main.findViewById<View>(R.id.miBagsSaved).visibility)

        // Selects the My Store tab, which is shown only in business mode.
        tap(main.findViewById(R.id.item_my_store), Duration.ofMillis(100))
        val page = main.findViewById<WebView>(R.id.webView)
        assertSeen(page)
        // Gives a view's y position in window coordinates.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertEquals(top(main.findViewById(R.id.bottomNavigationBar)), top(page) + page.height)   // the page ends at the bottom bar
        // The web view was asked to load the store URL built above.
        assertEquals(myStore, shadowOf(page).lastLoadedUrl)
    }

    /** The user taps [view], which must be shown with a size, and [then] passes. */
    private fun tap(view: View, then: Duration) {
        // Fails before the click if the view is hidden or has no size.
        assertSeen(view)
        view.performClick()
        // Runs main-looper work scheduled within the given time, such as the tab change after a
        // switch.
        shadowOf(Looper.getMainLooper()).idleFor(then)
    }
}
