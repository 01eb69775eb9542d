/*
 * Holds two process-wide values that are updated on every foreground start. Both start at 0 in
 * each new process.
 */
package analytics

/**
 * Notes when the app comes to the foreground (AppLifecycleListener, on the process lifecycle's
 * start): how often in this process and when last.
 */
object ForegroundTracker {

    /**
     * The field is volatile so that reads from other threads see the latest count. It is written
     * only through onAppForeground.
     */
    @Volatile
    var foregroundCount: Int = 0
        private set

    /** Milliseconds since the epoch of the last foreground start, 0 before the first. */
    @Volatile
    var lastForegroundAt: Long = 0L
        private set

    @JvmStatic
    fun onAppForeground() {
        // Bumps the count, then stamps the time of this start.
        foregroundCount++
        lastForegroundAt = System.currentTimeMillis()
    }
}
