/*
 * Starts the add-voucher screen with a code already in its intent extra, taps continue and waits
 * for the screen to finish. It then checks that the backend stored the one voucher the code
 * resolves to for the signed-in user. The next started activity must be the voucher details
 * screen, carrying that voucher as a parcelable. Because the code arrives as an extra, nothing is
 * typed.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import android.content.Intent
import android.widget.Button
import app.database.UserSession
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A voucher code typed on AddVoucherActivity is added to the account and its details open. */
@RunWith(RobolectricTestRunner::class)
class AddVoucherTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun aValidCodeIsAddedAndItsDetailsOpen() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AddVoucherActivity::class.java,
            Intent(app, AddVoucherActivity::class.java).putExtra("code", "WELCOME5")).setup().get()
        activity.findViewById<Button>(R.id.btnContinue).performClick()
        idleUntil { activity.isFinishing }

        // The user id comes from the app's session and is used to find the same user on the
        // backend.
        val userId = UserSession.instance.user.userId
        // No other voucher id may be present; v1 is the seeded voucher the code resolves to.
        assertEquals(setOf("v1"), synchronized(backend.state) { backend.state.users[userId]!!.voucherIds.toSet() })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VoucherDetailActivity::class.java.name, next.component!!.className)
        // The details screen receives the whole voucher object, not only its id.
        assertEquals("v1", next.getParcelableExtra<VoucherDetails>("voucher")!!.id)
    }
}
