package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock

import android.widget.Button
import android.widget.EditText
import app.database.UserSession
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J28: the seed's unlock code typed on UnlockSelsaVioActivity unlocks the hidden store and reports success. */
@RunWith(RobolectricTestRunner::class)
class UnlockHiddenStoreTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun theSeedCodeUnlocksTheStoreAndShowsSuccess() {
        val activity = Robolectric.buildActivity(UnlockSelsaVioActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.textField).setText("STAFF42")
        activity.findViewById<Button>(R.id.btnContinue).performClick()
        idleUntil { activity.isFinishing }

        val userId = UserSession.instance.user.userId
        assertEquals(setOf("s4"), synchronized(backend.state) { backend.state.users[userId]!!.unlockedStores.toSet() })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SolbeNiaActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("SHOW_UNLOCK_SUCCESS", false))
    }
}
