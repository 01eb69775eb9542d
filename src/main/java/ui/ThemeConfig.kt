/*
 * A process-wide holder of one style resource id, 0 until something sets it.
 */
package ui

import androidx.annotation.StyleRes

/** The app theme the launch screen applied, kept for the rest of the process. */
object ThemeConfig {
    @StyleRes
    var theme: Int = 0
}
