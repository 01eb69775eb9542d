/*
 * Shows the store preview bottom sheet over a bare host activity and waits for its adapter to hold
 * the store's items. It checks the visible store name, then follows the about link's started
 * intent into the store screen. A user location is set first because the sheet's request uses it.
 * Looper idling between steps lets the sheet and the store list lay out before their text views
 * are checked.
 */
package com.app.tgtg.activities.storeview

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.settings.AppSettings2
import app.storeview.StorePreviewBottomSheet
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store quick view lists the store's items; "about" opens the store screen showing the store. */
@RunWith(RobolectricTestRunner::class)
class StoreViewTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun previewThenStoreScreen() {
        AppSettings2.setLocation(52.3731, 4.8926)   // Dam: the sheet asks for the store as seen from the user's location
        // The location's display name is a separate setting from its coordinates, set right after
        // them.
        AppSettings2.setLocation("Selected location")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only the store id is given; the name checked below has to come from the backend. The
        // sheet runs its work in the host's lifecycle scope.
        val sheet = StorePreviewBottomSheet(host, "test", StoreInformation(store_id = "s1"), host.lifecycleScope)
        sheet.show()
        idleUntil { sheet.adapter.items.isNotEmpty() }
        // The items are compared as sets, so the sheet's ordering does not matter.
        assertEquals(setOf("i1", "i2"), sheet.adapter.items.map { it.information.itemId }.toSet())
        // Idling 20 ms lets the sheet lay out before its text views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertSeen(sheet.findViewById<TextView>(R.id.storeName)!!, "Bakkerij Noord")
        val about = sheet.findViewById<TextView>(R.id.storePreviewAbout)!!
        assertSeen(about)
        about.performClick()
        // The about link starts the store screen from the host, so the intent is taken from the
        // host's shadow.
        val store = Robolectric.buildActivity(StoreViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))   // lets the list lay its rows out
            store.findViewById<TextView>(R.id.storeName) != null
        }
        assertSeen(store.findViewById<TextView>(R.id.storeName), "Bakkerij Noord")
        // The branch name is checked as its own field beside the store name.
        assertSeen(store.findViewById<TextView>(R.id.branchName), "Centrum")
        assertSeen(store.findViewById<TextView>(R.id.itemName), "Bread bag")   // the first card names its bag
    }
}
