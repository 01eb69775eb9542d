/*
 * Maps the done key, or a released Enter, to a click on the form's submit button, so the keyboard
 * and the button both run the same submit code.
 */
package app.browse.filter

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.drarefen.DrareFenView2

/**
 * The keyboard's done key (or Enter) on a form's last field submits the form, as its submit button does; kind 1 is
 * the email prompt ([DrareFenView2]).
 */
class FilterEditorActionListener(private val view: DrareFenView2, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val submit = actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER)
        // performClick runs whatever listener the submit button has.
        if (submit) view.binding.submitButton.performClick()
        // Returning submit consumes only the actions handled here; all others fall through to the
        // default handling.
        return submit
    }
}
