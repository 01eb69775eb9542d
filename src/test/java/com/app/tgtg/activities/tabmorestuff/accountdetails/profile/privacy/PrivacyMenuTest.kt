/*
 * Opens the privacy screen without a backend and checks what each row starts. These are the policy
 * web view with its destination, the licences menu, tracking consent, and the data screen with an
 * action extra for export or delete. The helper clicks a row and takes the next started intent off
 * the shadow's queue, so each call reads only its own tap. The second test checks that the
 * tracking row is hidden under the default test locale when there is no network country.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.webview.WebViewActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each row of the privacy menu opens its screen (policy, licences, tracking consent, export, delete). */
@RunWith(RobolectricTestRunner::class)
class PrivacyMenuTest {
    @Test
    fun eachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        fun open(id: Int) = activity.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivity }

        val policy = open(R.id.miPrivacyLink)
        assertEquals(WebViewActivity::class.java.name, policy.component!!.className)
        assertEquals("privacy", policy.getStringExtra("DESTINATION"))
        assertEquals(OssLicensesMenuActivity::class.java.name, open(R.id.miThirdParty).component!!.className)
        assertEquals(TrackingConsentActivity::class.java.name, open(R.id.miTracking).component!!.className)
        val export = open(R.id.miExportData)
        assertEquals(AlviZaActivity::class.java.name, export.component!!.className)
        assertEquals("SEND_DATA", export.getStringExtra("ACTION"))
        // Delete opens the same data screen as export, and only its ACTION extra differs, so only
        // that is checked.
        assertEquals("DELETE_ACCOUNT", open(R.id.miDeleteAccount).getStringExtra("ACTION"))
    }

    @Test
    fun withoutANetworkCountryAUsLocaleOffersNoTrackingRow() {
        // No SIM, so no network country: the default locale, en-US here, gives the country.
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.miTracking).visibility)
    }
}
