package app.bottomsheet

import android.app.Activity
import app.auth2.hideKeyboard as hideActivityKeyboard

/** Keyboard helpers for popups. */
object Keyboard {
    /** Hides the soft keyboard of the activity's focused view, if any. */
    fun hideKeyboard(activity: Activity) = activity.hideActivityKeyboard()
}
