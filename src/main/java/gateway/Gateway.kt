/*
 * Only a flag: start and initialize set it to true, nothing here sets it back, and @Volatile lets
 * every thread read the latest value.
 */
package gateway

/**
 * The app's in-house gateway for tracking data. It may only run once the user allows basic data
 * collection: MainApplication starts it at launch when that consent is already stored, the consent
 * screens start it when the consent is given (initialize).
 */
object Gateway {

    /** Whether the gateway runs, i.e. basic data collection was allowed in this process. */
    @Volatile
    var isStarted: Boolean = false
        private set

    @JvmStatic
    fun start() {
        isStarted = true
    }

    /** Same as start(); calling it again once started changes nothing. */
    @JvmStatic
    fun initialize() {
        start()
    }
}
