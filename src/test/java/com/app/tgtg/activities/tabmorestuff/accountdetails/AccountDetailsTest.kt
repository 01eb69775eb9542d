/*
 * Opens the account details screen without any backend and checks which activity class each row's
 * tap starts. The local open helper clicks a row and reads the class name of the next started
 * intent. That intent is taken off the shadow's queue, so each call sees only its own tap.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account details rows open the profile, the payment methods and the recommendation preferences. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsTest {
    @Test
    fun eachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(AccountDetailsActivity::class.java).setup().get()
        // component!! fails the test if a row starts an intent with no explicit target class.
        fun open(id: Int) = activity.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivity.component!!.className }

        assertEquals(ProfileActivity::class.java.name, open(R.id.miMyProfile))
        assertEquals(PaymentDetailActivity::class.java.name, open(R.id.miPaymentMethods))
        assertEquals(RecommendationActivity::class.java.name, open(R.id.miRecommendations))
    }
}
