/*
 * Wraps TextWatcher so callers supply only the after-change step; the two other callbacks are left
 * empty.
 */
package views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Runs action with the new text after each change of this field. */
fun EditText.onTextChanged(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty string, and a setText made by code triggers this
            // too.
            action(s?.toString() ?: "")
        }
    })
}
