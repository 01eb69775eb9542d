/*
 * Handles the keyboard action of the search field. A submit runs the search view's onUpdate with
 * the view itself, then drops focus and hides the keyboard. Any other action returns false and is
 * left to the default handling.
 */
package app.browse.filter

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * The keyboard's search/done key (or Enter) submits the typed text through the view's onUpdate
 * and closes the keyboard.
 */
class EditorActionListener(private val searchView: SearchFilterView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A hardware Enter counts only on key release, so one press does not submit twice, once on
        // key down and once on key up.
        val submit = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER)
        if (!submit) return false
        // The update runs before focus is cleared and the keyboard is hidden.
        searchView.onUpdate(searchView)
        v.clearFocus()
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(v.windowToken, 0)
        // Returning true consumes the action, so the IME does not also apply its default behavior.
        return true
    }
}
