/*
 * Checks two routes into the app through SplashActivity using a signed-in stub backend. An item
 * link is resolved through the package manager, handed to DeepLinkActivity, then to the splash
 * screen, and must end on ItemViewActivity with that item's id. A splash intent that carries a
 * "favorites" destination must open MainActivity on the FAVORITES tab. Both tests set
 * termsAccepted before any screen runs.
 */
package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.net.Uri
import app.auth2.MainNavigator
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.signedInBackend
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An item link opens the app through DeepLinkActivity and the splash screen, and lands on that item; a favourites
 * notification lands on the favourites tab.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val backend = signedInBackend("ana@example.org")

    /**
     * The rule receives the backend so that the session it signs in is signed out after each test.
     */
    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun anItemLinkOpensTheItem() {
        AppSettings2.appsettings.edit().putBoolean("termsAccepted", true).apply()
        // Any item the backend holds will do. The first key is read under the state lock and later
        // compared with the extra on the item screen.
        val itemId = synchronized(backend.state) { backend.state.items.keys.first() }
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.app.tgtg://item/$itemId")).setPackage(app.packageName)
        // Resolving the link through the package manager, instead of naming the class directly,
        // makes the test fail (through !!) if no activity accepts the link.
        link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertTrue(deepLink.isFinishing)
        // The splash screen is built from the intent DeepLinkActivity started, so the link's item
        // reaches the splash only through that intent.
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()

        val item = shadowOf(app).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, item.component!!.className)
        assertEquals(itemId, item.getStringExtra("item_id"))
        assertTrue(item.getBooleanExtra("isFromDeeplink", false))
    }

    @Test
    fun aFavouritesNotificationOpensTheFavouritesTab() {
        AppSettings2.appsettings.edit().putBoolean("termsAccepted", true).apply()
        val app = RuntimeEnvironment.getApplication()
        // The lowercase "favorites" extra must map to the FAVORITES destination that MainActivity
        // receives.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("destination", "favorites")).setup()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(MainNavigator.Destination.FAVORITES, main.getSerializableExtra("DESTINATION"))
    }
}
