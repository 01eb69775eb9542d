/*
 * Covers two edits reached from the profile screen. Picking another country and saving must change
 * both the backend user's country and the session user's country code. For an unverified user, the
 * email step must resend the verification and refuse a malformed address with a field error. Each
 * edit screen is built from the intent the profile row starts. The email test clears the session's
 * verified flag, so tearDown sets it back before signing out and stopping the backend.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.database.UserSession
import app.user.assertSeen
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The profile's country row opens the edit screen; picking another country and saving stores it on the backend.
 * While the email is unverified, the email step sends the verification email again; a wrong address shows its error.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private val email = "ana@example.org"
    private val backend = signedInBackend(email)

    @After
    fun tearDown() {
        // Restores the flag the email test clears; ?. skips this when no settings are loaded.
        UserSession.instance.userSettings?.isUserEmailVerified = true
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun pickingAnotherCountryAndSavingUpdatesTheUser() {
        val user = synchronized(backend.state) { backend.state.users[backend.userId(email)]!! }
        // The seed must not already be DK, or the later wait would pass without any save.
        assertNotEquals("DK", user.country)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.miCountry).also { assertSeen(it) }.performClick()
        val activity = Robolectric.buildActivity(EditDataActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.countryView)
        // The list must be visible and filled before its children can be looked up.
        idleUntil { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // a frame lays the rows out

        // DK's adapter index is used as a child index, which holds only while DK's row is on
        // screen and the list is unscrolled.
        list.getChildAt(activity.countryAdapter!!.countries.indexOfFirst { it.iso == "DK" }).also { assertSeen(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Choosing a different country shows the change note before saving.
        assertSeen(activity.findViewById(R.id.countryChangeInfo))
        activity.findViewById<View>(R.id.btnSave).also { assertSeen(it) }.performClick()
        // Polls the backend user record under the state lock until the saved country arrives.
        idleUntil { synchronized(backend.state) { user.country } == "DK" }

        assertEquals("DK", UserSession.instance.user.countryIso)
    }

    @Test
    fun theEmailStepResendsTheVerificationEmail() {
        // The backend user and the session are both marked unverified, so the server and the
        // screen agree.
        val user = synchronized(backend.state) { backend.state.users[backend.userId(email)]!!.also { it.emailVerified = false } }
        UserSession.instance.userSettings!!.isUserEmailVerified = false
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.miEmail).also { assertSeen(it) }.performClick()
        val activity = Robolectric.buildActivity(EditDataActivity::class.java, shadowOf(profile).nextStartedActivity).setup().visible().get()
        val resend = activity.findViewById<View>(R.id.btnResendEmail)
        assertSeen(resend)
        resend.performClick()

        // A confirmation token on the backend user shows the resend request arrived.
        idleUntil { synchronized(backend.state) { user.confirmToken } != null }

        // A wrong address is not saved: the field says what is wrong.
        val etEmail = activity.findViewById<EditText>(R.id.etEmail).also { assertSeen(it) }
        // An address with nothing after the @ must fail validation.
        etEmail.setText("ana@")
        activity.findViewById<View>(R.id.btnSave).also { assertSeen(it, activity.getString(R.string.edit_data_save_button)) }.performClick()
        // error?.toString() gives null when no error is set, which fails the comparison.
        assertEquals(activity.getString(R.string.postpurchase_email_promt_error_valid_email), etEmail.error?.toString())
    }
}
