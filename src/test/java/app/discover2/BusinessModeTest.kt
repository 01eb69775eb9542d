package app.discover2

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.database.UserSession
import app.settings.AppSettings2
import app.user.signedInBackend
import com.app.tgtg.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J45: a business user's "switch mode" on the More tab toggles the stored business mode and the items shown. */
@RunWith(RobolectricTestRunner::class)
class BusinessModeTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.userSettings?.isBusiness = false
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun switchModeTogglesBusinessMode() {
        UserSession.instance.userSettings!!.isBusiness = true
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val more = MoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, more).commitNow()
        val bagsSaved = more.requireView().findViewById<View>(R.id.miBagsSaved)
        val switch = more.requireView().findViewById<View>(R.id.miSwitchMode)
        assertEquals(View.VISIBLE, switch.visibility)
        assertEquals(View.GONE, bagsSaved.visibility)   // a business account starts in business mode

        switch.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(AppSettings2.settings.getBoolean("isBusinessMode", true))
        assertEquals(View.VISIBLE, bagsSaved.visibility)

        switch.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppSettings2.settings.getBoolean("isBusinessMode", false))
        assertEquals(View.GONE, bagsSaved.visibility)
    }
}
