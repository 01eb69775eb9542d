/*
 * Types a code on UnlockSelsaVioActivity against a signed-in backend, checks that the backend
 * user's unlocked stores become only s4, and follows the started intent to SolbeNiaActivity. There
 * the edit button puts rows in delete mode, and a row's delete must empty the stored list again. A
 * second test stops the backend first and checks that the list screen still hides its loading view
 * and shows the unlock button.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.database.UserSession
import app.user.SignOutAfter
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The seed's unlock code typed on UnlockSelsaVioActivity unlocks the hidden store and reports success; on the
 * hidden stores list the edit button turns the rows to delete mode and a row's delete removes the store again.
 */
@RunWith(RobolectricTestRunner::class)
class UnlockHiddenStoreTest {
    private val backend = signedInBackend("ana@example.org")

    @get:Rule val signOut = SignOutAfter(backend)

    @Test
    fun theSeedCodeUnlocksTheStoreAndShowsSuccess() {
        val activity = Robolectric.buildActivity(UnlockSelsaVioActivity::class.java).setup().get()
        // The code the test expects to unlock store s4.
        activity.findViewById<EditText>(R.id.textField).setText("STAFF42")
        activity.findViewById<Button>(R.id.btnContinue).performClick()
        // The screen finishes once the unlock answer is handled.
        idleUntil { activity.isFinishing }

        val userId = UserSession.instance.user.userId
        // Read under the state lock; the set must hold exactly s4.
        assertEquals(setOf("s4"), synchronized(backend.state) { backend.state.users[userId]!!.unlockedStores.toSet() })
        // The intent the screen started last, used below to open the list screen as the app would.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SolbeNiaActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("SHOW_UNLOCK_SUCCESS", false))

        // visible attaches the window, so isShown and heights can be true.
        val list = Robolectric.buildActivity(SolbeNiaActivity::class.java, next).setup().visible().get()
        val edit = list.binding.toolbar.actionButton
        idleUntil { edit.isShown }
        assertTrue(edit.height > 0)
        edit.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // a frame lays the rows out
        val delete = list.binding.itemList.getChildAt(0).findViewById<View>(R.id.ivDelete)
        assertTrue(delete.isShown && delete.height > 0)
        delete.performClick()
        // The delete is sent to the backend; the test waits until the user's unlocked stores there
        // are empty.
        idleUntil { synchronized(backend.state) { backend.state.users[userId]!!.unlockedStores.isEmpty() } }
    }

    @Test
    fun aListTheServerCannotGiveEndsTheLoading() {
        // Stopping the backend first makes the list request fail.
        backend.stop()
        val list = Robolectric.buildActivity(SolbeNiaActivity::class.java).setup().visible().get()
        // The wait ends once the loading view is hidden after the failed request.
        idleUntil { !list.binding.loadingView.isShown }
        assertTrue(list.binding.btnUnlockStore.isShown)   // a store can still be unlocked
    }
}
