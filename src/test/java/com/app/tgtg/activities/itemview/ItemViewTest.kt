/*
 * Opens the item screen the way the app does, through ItemActionHelper on a plain host activity,
 * and then feeds the captured intent to a real ItemViewActivity backed by the signed-in test
 * backend. The first test checks the loaded item's texts and layout, favourites it with the heart,
 * verifies both the backend record and the result intent, and then follows the store row. The
 * second test asks for an id the backend does not know and expects the screen to finish with an
 * error toast. The SignOutAfter rule handles teardown for both tests.
 */
package com.app.tgtg.activities.itemview

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.analytics3.ItemActionHelper
import app.database.UserSession
import app.settings.AppSettings2
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.storeview.StoreViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset

/** The item view shows the item loaded by id; the heart favourites it and reports favorite_changed. */
@RunWith(RobolectricTestRunner::class)
class ItemViewTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun showsTheItemAndFavoritesIt() {
        AppSettings2.setLocation(52.3731, 4.8926)   // the item is asked for from a chosen location (Dam)
        AppSettings2.setLocation("Selected location")
        // Every read or write of backend.state in these tests holds its lock, as this one does
        // while swapping in the clock.
        synchronized(backend.state) {   // noon: i1 (17:00-18:00, 5 bags) is still on sale
            // Clock.fixed at today's 12:00 UTC, so the backend sees the same instant for the whole
            // test.
            backend.state.clock = Clock.fixed(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ItemActionHelper.openItemView(host, "i1", null, "discover")
        // openItemView starts the screen for a result, so the intent is taken from
        // nextStartedActivityForResult; resolveActivity then checks that the manifest declares the
        // target.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        assertNotNull("not registered", host.packageManager.resolveActivity(intent, 0))
        val controller = Robolectric.buildActivity(ItemViewActivity::class.java, intent)
        shadowOf(controller.get()).setIsTaskRoot(false)   // opened from a list below it
        val activity = controller.setup().get()
        // Loading is asynchronous, so the test waits for the view model's item before it reads any
        // binding.
        idleUntil { activity.viewModel.item.value != null }
        assertEquals("Bakkerij Noord - Centrum", activity.binding.storeNameText.text.toString())
        val b = activity.binding
        // The description is laid out only after the item arrives, so its height is awaited before
        // assertSeen checks the text.
        idleUntil { b.descriptionModule.binding.tvDescriptionText.height > 0 }
        assertSeen(b.addressModule.binding.txtTitle, "Damrak 1")
        // Five left matches the five bags that the noon clock keeps on sale.
        assertSeen(b.tvItemStatus, activity.getString(R.string.store_item_items_left_format, "5"))
        assertSeen(b.descriptionModule.binding.tvDescriptionText, "Bread and pastries of the day")
        assertSeen(b.descriptionModule.binding.containerCategories.getChildAt(0), activity.getString(R.string.generic_category_baked_goods))
        assertSeen(b.collectText, activity.getString(R.string.onboarding_collect_title))
        assertTrue(b.originalPriceText.left > b.priceText.right)   // the two prices stand apart

        assertEquals("Bread bag", activity.binding.titleText.text.toString())
        val heart = activity.binding.favoriteIcon
        assertTrue(heart.isShown && heart.height > 0)
        heart.performClick()
        // The result code turns RESULT_OK once the toggle has been handled, and waiting on it is
        // what lets the backend check below follow.
        idleUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }

        val userId = UserSession.instance.user.userId
        // The favourite is looked up in the backend's own user record under the session's user id,
        // not in the app's state.
        assertTrue(synchronized(backend.state) { "i1" in backend.state.users[userId]!!.favorites })
        val result = shadowOf(activity).resultIntent
        assertTrue(result.getBooleanExtra("favorite_changed", false))
        assertEquals("i1", result.getStringExtra("item_id"))
        assertTrue(result.getBooleanExtra("favorite", false))
        assertEquals(R.drawable.ic_heart_white_active, shadowOf(heart.binding.ibFavorite.background).createdFromResId)   // the heart turns red

        val storeRow = activity.binding.addressModule.binding.storeInfoLayout
        assertTrue(storeRow.isShown && storeRow.height > 0)
        // The store row is expected to start the store screen directly, not for a result.
        storeRow.performClick()
        assertEquals(StoreViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anItemTheServerNoLongerHasClosesWithAWord() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Uses an id the backend does not know; the same host-and-intent steps as above follow.
        ItemActionHelper.openItemView(host, "gone", null, "discover")
        val controller = Robolectric.buildActivity(ItemViewActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent)
        shadowOf(controller.get()).setIsTaskRoot(false)   // opened from a list below it
        val activity = controller.setup().get()
        // The screen finishes by itself after the failed load, and the toast text is read
        // afterwards.
        idleUntil { activity.isFinishing }
        assertEquals(activity.getString(R.string.item_view_error_on_load_store), ShadowToast.getTextOfLatestToast())
    }
}
