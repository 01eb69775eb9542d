/*
 * A singleton that buffers stack traces of reported errors, each tagged with the current user id,
 * and writes them to logcat on flush(). Nothing is recorded until start() is called.
 */
package tracking

import android.util.Log

/**
 * The app's in-house tracker. MainApplication starts it once basic data collection is allowed;
 * errors are recorded against the current user id and handed to the log on flush.
 */
class Analytics private constructor() {

    private var started = false
    /**
     * Starts empty, so errors before login are recorded with "user=" and no id.
     */
    private var userId: String = ""
    private val pending = ArrayList<String>()

    fun start() {
        started = true
    }

    /** An empty id detaches the records from the user (logout). */
    fun setUserId(id: String) {
        userId = id
    }

    fun log(throwable: Throwable) {
        record(throwable)
    }

    fun recordException(exception: Exception) {
        record(exception)
    }

    private fun record(throwable: Throwable) {
        // Nothing is kept before start, i.e. without basic data-collection consent.
        if (!started) return
        synchronized(pending) {
            // The id is read when recording, so a later setUserId doesn't change entries already
            // stored.
            pending.add("user=$userId ${Log.getStackTraceString(throwable)}")
        }
    }

    /** Writes out and drops what was recorded so far. */
    fun flush() {
        // Copies and clears under the lock, so entries recorded during the copy go to the next
        // flush.
        val records = synchronized(pending) {
            ArrayList(pending).also { pending.clear() }
        }
        // Logging happens outside the lock, so recorders aren't blocked while lines are written.
        records.forEach { Log.w(TAG, it) }
    }

    companion object {
        private const val TAG = "Analytics"

        private val INSTANCE = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = INSTANCE
    }
}
