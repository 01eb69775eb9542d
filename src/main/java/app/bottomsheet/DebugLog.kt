/*
 * Writes the string to Logcat at debug level with the tag "App".
 */
package app.bottomsheet

import android.util.Log

/** Writes the text to the debug log. */
fun String.log() {
    Log.d("App", this)
}
