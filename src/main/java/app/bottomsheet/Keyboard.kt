/*
 * A single object whose helper closes the soft keyboard for whichever view of an activity holds
 * focus.
 */
package app.bottomsheet

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Keyboard helpers for popups. */
object Keyboard {
    /** Hides the soft keyboard of the activity's focused view, if any. */
    fun hideKeyboard(activity: Activity) {
        // Without a focused view there is no window token to hide from, so nothing happens.
        val focused = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
