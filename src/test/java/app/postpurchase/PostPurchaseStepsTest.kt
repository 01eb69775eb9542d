package app.postpurchase

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.auth2.MainNavigator
import app.database.UserSession
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.postpurchase.success.donation.DonationSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J30: PostPurchaseNavigator walks its destination list: a step that does not apply (the email explanation for a
 * user who has an email) is skipped, a shown step passes the rest on, and the last destination opens Main.
 */
@RunWith(RobolectricTestRunner::class)
class PostPurchaseStepsTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun theDestinationsAreWalkedInOrder() {
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        PostPurchaseNavigator.routeFromBundle(start, Bundle().apply {
            putString("receiptId", "r1")
            putStringArrayList("destinations", arrayListOf("EMAIL_EXPLANATION", "DONATION_SUCCESS_SCREEN", "DISCOVER"))
        })
        val success = shadowOf(start).nextStartedActivity
        assertEquals(DonationSuccessActivity::class.java.name, success.component!!.className)
        assertEquals("r1", success.getStringExtra("RECEIPT_ID"))

        val donation = Robolectric.buildActivity(DonationSuccessActivity::class.java, success).setup().get()
        donation.findViewById<View>(R.id.btnContinue).performClick()
        val main = shadowOf(donation).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(MainNavigator.Destination.DISCOVER, main.getSerializableExtra("DESTINATION"))
        assertEquals(MainNavigator.LaunchAction.PURCHASE_COMPLETE, main.getSerializableExtra("ACTION"))
    }
}
