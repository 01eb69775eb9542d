/*
 * A Kotlin object, so there is one instance. JvmStatic lets Java call log and debug statically,
 * while debugLog lacks it and must be reached from Java through Logger.INSTANCE or instance.
 */
package logging

import android.util.Log

/**
 * The app's debug log: messages go to logcat under one tag. Callers reach it either directly
 * (`Logger.log(...)`) or through `Logger.instance`.
 */
object Logger {
    private const val TAG = "App"

    @JvmStatic
    val instance: Logger
        get() = this

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun debugLog(message: String) {
        Log.d(TAG, message)
    }
}
