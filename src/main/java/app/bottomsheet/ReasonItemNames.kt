/*
 * Read-only extension properties that return the reason item's existing radio button and label
 * under other names; no view is created.
 */
package app.bottomsheet

import android.widget.RadioButton
import android.widget.TextView
import app.ui.binding.ReasonItemBinding

/** The reason tag's radio and label under the names the rating tags use. */
val ReasonItemBinding.reasonRadio: RadioButton
    get() = reasonChooser

val ReasonItemBinding.reasonText: TextView
    get() = tvReason
