/*
 * Ends the unlock flow on success, either by returning a result to the calling screen or by
 * starting the hidden stores screen, and shows an inline error otherwise.
 */
package app.selsavio.unlock

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioActivity
import consumers.ValueConsumer

/**
 * Result of an unlock request: true when the server unlocked the store (or it already was), false
 * on any other answer or failure. On success the hidden stores list is told to reload (or, when the
 * unlock screen was opened on its own, the list is opened with the success message); on failure
 * the error is shown under the code field. kind is kept for the callers' (activity, kind) form.
 */
class UnlockResultCallback(val activity: UnlockSelsaVioActivity, val kind: Int) : ValueConsumer {
    override fun accept(unlocked: Boolean) {
        if (!unlocked) {
            // The screen stays open, so another code can be entered.
            activity.showError(R.string.unlock_hidden_store_error)
            return
        }
        // isTaskRoot means no screen below this one can receive a result, so the list screen is
        // started instead, with SHOW_UNLOCK_SUCCESS set.
        if (activity.isTaskRoot) {
            activity.startActivity(
                Intent(activity, SolbeNiaActivity::class.java).putExtra("SHOW_UNLOCK_SUCCESS", true)
            )
        } else {
            // RESULT_OK lets the calling screen know the unlock worked.
            activity.setResult(Activity.RESULT_OK)
        }
        // Reached only in the two success branches.
        activity.finish()
    }
}
