/*
 * TextViewCompat picks the right setTextAppearance overload for the running API level, since older
 * levels also need a Context.
 */
package widget

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/** Applies the text appearance [resId] (size, font, colour) to this view. */
fun TextView.setTextStyle(@StyleRes resId: Int) {
    TextViewCompat.setTextAppearance(this, resId)
}
