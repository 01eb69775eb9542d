/*
 * Turns a keyboard submit into a click on the continue button, so the keyboard and the button
 * share one handler.
 */
package app.selsavio.unlock

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.binding.GenericInputBinding

/**
 * The keyboard's done action (or releasing Enter) in the code field submits like the continue
 * button. kind is kept for the callers' (binding, kind) form.
 */
class UnlockEditorActionListener(val binding: GenericInputBinding, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Enter key's ACTION_UP counts, so its key-down does not submit a second time.
        if (actionId == EditorInfo.IME_ACTION_DONE
            || (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            binding.btnContinue.performClick()
            // Returning true consumes the action; returning false leaves the editor's default
            // handling.
            return true
        }
        return false
    }
}
