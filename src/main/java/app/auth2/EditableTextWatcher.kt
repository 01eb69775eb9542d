/*
 * Forwards only the after-change event to onChanged. Editing the Editable inside onChanged
 * triggers the watcher again, so the callback must stop re-editing by itself.
 */
package app.auth2

import android.text.Editable
import android.text.TextWatcher

/** Hands the edited text to onChanged after each change; the before/on-change steps do nothing. */
class EditableTextWatcher(private val onChanged: (Editable?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        onChanged(s)
    }
}
