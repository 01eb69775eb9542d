/*
 * A static entry point for Java callers that forwards to setTextStyle only when the view is not
 * null.
 */
package widget

import android.widget.TextView
import androidx.annotation.StyleRes

/** Applies a text appearance to a view that may be missing (then nothing happens). */
object TextStyleHelper {
    @JvmStatic
    fun applyStyle(view: TextView?, @StyleRes resId: Int) {
        view?.setTextStyle(resId)
    }
}
