/*
 * Gives the stub user voucher v2, opens the voucher details screen with only its id, and waits
 * until both the title and the filtered stores have loaded. It then checks each shown field and
 * opens the stores popup to read its store names in row order. Last, it taps the terms link and
 * checks the web view intent's URL, which is built from the backend's base URL and the voucher id.
 * The popup is found through the application's shadow, the started activity through the activity's
 * shadow.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.user.SignOutAfter
import app.user.assertSeen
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
import java.time.Duration

/**
 * The voucher details screen loads the user's voucher by id and shows its name, state, meals left, description
 * and validity; its stores link opens the popup and its terms link the terms page.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherDetailTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun showsTheLoadedVoucher() {
        // The voucher has to be on the user before the screen loads, since the screen fetches it
        // by id.
        synchronized(backend.state) { backend.state.users[backend.userId(email)]!!.voucherIds += "v2" }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(VoucherDetailActivity::class.java,
            Intent(app, VoucherDetailActivity::class.java).putExtra("voucher_id", "v2")).setup().visible().get()
        val title = activity.findViewById<TextView>(R.id.tvVoucherTitle)
        idleUntil { title.text.isNotEmpty() && activity.filteredStores != null }   // the voucher, then the stores it holds for

        assertSeen(title, "Neighbourhood voucher")
        assertSeen(activity.findViewById(R.id.tvStatusBanner), activity.getString(VoucherState.ACTIVE.stateString))
        // The expected text is the plural resource for a count of 1, the meals left on the seeded
        // voucher.
        assertSeen(activity.findViewById(R.id.tvMealCount), activity.resources.getQuantityString(R.plurals.voucher_details_number_of_meals, 1, 1))
        assertSeen(activity.findViewById(R.id.tvDescription), "One free meal at Bakkerij Noord or Supermarkt Zuid")
        val validity = activity.findViewById<TextView>(R.id.tvValidDate)
        assertSeen(validity)
        // Only a non-empty validity text is required, not its wording.
        assertTrue(validity.text.isNotEmpty())

        val stores = activity.findViewById<TextView>(R.id.tvViewAdditionalDetails)
        assertSeen(stores, activity.getString(R.string.voucher_details_view_additional_details))
        stores.performClick()
        // The popup is already showing right after the click; its rows are read after a 100 ms
        // idle.
        assertTrue(shadowOf(app).latestPopupWindow!!.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The popup names the voucher's stores, one a row.
        val names = shadowOf(app).latestPopupWindow!!.contentView.findViewById<LinearLayout>(R.id.llStoreList)
        assertEquals(listOf("Bakkerij Noord", "Supermarkt Zuid"), (0 until names.childCount).map { (names.getChildAt(it) as TextView).text.toString() })
        // The second row starts at or below the first row's bottom, so the names stack one a row.
        assertTrue(names.getChildAt(1).top >= names.getChildAt(0).bottom)
        activity.findViewById<View>(R.id.tvTermsLink).also { assertSeen(it, activity.getString(R.string.voucher_details_terms_link)) }.performClick()
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        // The template adds no slash after backend.url, so the base URL has to supply it.
        assertEquals("${backend.url}web/voucher-terms/v2", terms.getStringExtra("URL"))
    }
}
