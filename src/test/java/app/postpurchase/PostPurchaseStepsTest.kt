/*
 * Checks what follows an approved purchase: the success screen, the step to the main screen, and
 * the share buttons. The helper buys item i1 with BLIK at noon on the backend and returns the
 * intent for the success screen without starting it. Each test builds PurchaseSuccessActivity from
 * that intent. It presses buttons and reads the next started activity, or the activity started for
 * a result, from the shadow. Where a share returns a result, the test sends RESULT_OK back and
 * expects the screen to finish and open MainActivity.
 */
package app.postpurchase

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import app.auth2.MainNavigator
import app.bottomsheet.InstagramShareSheet
import app.checkout.atNoon
import app.checkout.choose
import app.checkout.openCheckoutSheet
import app.checkout.payWithBlik
import app.checkout.runUntil
import app.user.SignOutAfter
import app.user.assertSeen
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.payment.PaymentType
import com.facebook.FacebookActivity
import com.facebook.internal.NativeProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A purchase the billing approves goes on to the post-purchase steps through PostPurchaseNavigator: the
 * success screen, then the steps that apply (none for a user with an email and notifications on), then the
 * main screen, told of the completed purchase, with the order's payment authorised.
 */
@RunWith(RobolectricTestRunner::class)
class PostPurchaseStepsTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    /** Buys i1 with an approved BLIK payment; the success screen's intent, as PostPurchaseNavigator starts it. */
    private fun approvedPurchaseSuccess(): Intent {
        backend.atNoon()
        backend.approveAllPayments()
        val sheet = openCheckoutSheet()
        // The sheet's host activity, which is where the success screen gets started.
        val item = sheet.requireActivity()
        sheet.binding!!.btnBuy.performClick()
        runUntil { sheet.currentStep == 2 }
        sheet.choose(PaymentType.BLIK).payWithBlik()

        // peek leaves the intent queued; nextStartedActivity below takes it.
        runUntil { shadowOf(item).peekNextStartedActivity() != null }
        val success = shadowOf(item).nextStartedActivity
        assertEquals(PurchaseSuccessActivity::class.java.name, success.component!!.className)
        return success
    }

    @Test
    fun anApprovedPaymentWalksTheStepsToTheOrder() {
        val success = approvedPurchaseSuccess()
        // single() also shows the purchase made exactly one order.
        val order = synchronized(backend.state) { backend.state.orders.values.single() }
        // The success screen gets the backend's order id as its receipt.
        assertEquals(order.id, success.getStringExtra("RECEIPT_ID"))

        val screen = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, success).setup().get()
        val next = screen.binding.btnPositive
        assertTrue(next.isShown && next.height > 0)
        next.performClick()
        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // After the steps the main screen opens on Discover, told the purchase completed.
        assertEquals(MainNavigator.Destination.DISCOVER, main.getSerializableExtra("DESTINATION"))
        assertEquals(MainNavigator.LaunchAction.PURCHASE_COMPLETE, main.getSerializableExtra("ACTION"))
        // Either payment state counts as authorised.
        assertTrue(synchronized(backend.state) { order.paymentState } in setOf("AUTHORIZED", "CAPTURED"))
    }

    /** The success screen shares its image to Snapchat, and to Instagram's feed through the sheet of Instagram's handlers. */
    @Test
    fun theSuccessScreenSharesToSnapchatAndInstagram() {
        val screen = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, approvedPurchaseSuccess()).setup().get()
        // The purchase's responses carry no sharing link, so the Facebook button stays hidden.
        assertFalse(screen.binding.facebookButton.isShown)   // no link to share
        screen.binding.snapchatButton.performClick()
        runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val snap = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, snap.action)
        assertEquals("com.snapchat.android.LandingPageActivity", snap.component!!.className)
        // The sharing progress indicator is not left showing after this share.
        assertFalse(screen.sharingRefresher.isShowing)

        // The Instagram share sheet needs both image handlers to resolve, so they are registered
        // with the package manager first.
        val handlers = shadowOf(screen.packageManager)   // Instagram, installed with both of its image handlers
        for (name in listOf("ShareHandlerActivity", "StoryShareHandlerActivity")) {
            val handler = ComponentName("com.instagram.android", "com.instagram.share.handleractivity.$name")
            handlers.addActivityIfNotPresent(handler)
            handlers.addIntentFilterForActivity(handler, IntentFilter(Intent.ACTION_SEND, "image/*"))
        }
        screen.binding.instagramButton.performClick()
        // The Instagram button opens its choices as a dialog, found as the latest one.
        val sheet = ShadowDialog.getLatestDialog() as InstagramShareSheet
        // Waits for the sheet's layout before checking its rows.
        runUntil { sheet.findViewById<View>(R.id.feedIcon)!!.height > 0 }
        assertSeen(sheet.findViewById(R.id.storyText)!!, screen.getString(R.string.purchase_success_shareable_instagram_story))
        assertSeen(sheet.findViewById(R.id.feedText)!!, screen.getString(R.string.purchase_success_shareable_instagram_feed))
        sheet.findViewById<View>(R.id.feedIcon)!!.performClick()
        runUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val feed = shadowOf(screen).nextStartedActivity
        assertEquals("com.instagram.share.handleractivity.ShareHandlerActivity", feed.component!!.className)
        // The feed share carries the image as a stream extra.
        assertTrue(feed.hasExtra(Intent.EXTRA_STREAM))
    }

    /** With a link (given here; the purchase's responses carry none), Twitter, other apps and Facebook's dialog get it; the chooser's and Facebook's results go on. */
    @Test
    fun withALinkTheScreenSharesItToTwitterOtherAppsAndFacebook() {
        // INTERNET is granted as on install, for the share code that checks this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)   // as on install
        // Adds the link that the purchase itself does not supply.
        val success = approvedPurchaseSuccess().putExtra("SHARING_URL", "https://example.org/bag")
        val screen = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, success).setup().get()
        screen.binding.twitterButton.performClick()
        // The share is started for a result, so the screen can continue when it returns.
        val twitter = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, twitter.action)
        // The chooser wraps an intent targeted at the Twitter package.
        assertEquals("com.twitter.android", twitter.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.`package`)
        // Sends RESULT_OK with no data back to the screen as the chooser's answer.
        shadowOf(screen).receiveResult(twitter, Activity.RESULT_OK, null)
        runUntil { screen.isFinishing }   // the chooser's result goes on to the next step
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // The first screen finished, so a new one is built from the same intent.
        val second = Robolectric.buildActivity(PurchaseSuccessActivity::class.java, success).setup().get()
        second.binding.secondaryButton.performClick()
        val other = shadowOf(second).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, other.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)   // chosen once

        second.binding.facebookButton.performClick()
        // Facebook's share dialog runs in FacebookActivity, started for a result, and the
        // refresher shows while it is open.
        val dialog = shadowOf(second).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, dialog.component!!.className)
        assertTrue(second.sharingRefresher.isShowing)
        // Returns a protocol result intent with an empty bundle and no error.
        shadowOf(second).receiveResult(dialog, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog, Bundle(), null))
        runUntil { second.isFinishing }   // the share's result goes on to the next step
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }
}
