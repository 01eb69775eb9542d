package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.webview.WebViewActivity
import com.app.tgtg.model.remote.voucher.VoucherState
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
 * J40: the voucher details screen loads the user's voucher by id and shows its name, state, meals left, description
 * and validity; its stores link opens the popup and its terms link the terms page.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherDetailTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun showsTheLoadedVoucher() {
        synchronized(backend.state) { backend.state.users[backend.userId(email)]!!.voucherIds += "v1" }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(VoucherDetailActivity::class.java,
            Intent(app, VoucherDetailActivity::class.java).putExtra("voucher_id", "v1")).setup().visible().get()
        val title = activity.findViewById<TextView>(R.id.tvVoucherTitle)
        idleUntil { title.text.isNotEmpty() }

        assertEquals("Welcome voucher", title.text.toString())
        assertEquals(activity.getString(VoucherState.ACTIVE.stateString), activity.findViewById<TextView>(R.id.tvStatusBanner).text.toString())
        assertEquals(activity.resources.getQuantityString(R.plurals.voucher_details_number_of_meals, 1, 1),
            activity.findViewById<TextView>(R.id.tvMealCount).text.toString())
        assertEquals("One free meal at any store", activity.findViewById<TextView>(R.id.tvDescription).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tvValidDate).text.isNotEmpty())

        val stores = activity.findViewById<View>(R.id.tvViewAdditionalDetails)
        assertTrue(stores.isShown && stores.height > 0)
        stores.performClick()
        assertTrue(shadowOf(app).latestPopupWindow!!.isShowing)
        activity.findViewById<View>(R.id.tvTermsLink).performClick()
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertEquals("${backend.url}web/voucher-terms/v1", terms.getStringExtra("URL"))
    }
}
