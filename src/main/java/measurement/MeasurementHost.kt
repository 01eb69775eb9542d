/*
 * logger is fixed at construction, so an instance never changes readiness; getLogger throws
 * IllegalStateException when the logger is absent.
 */
package measurement

/**
 * Host of the measurement service. It is ready once it has a logger; the logger is read only then.
 */
class MeasurementHost(private val logger: Logger? = null) {

    fun isReady(): Boolean = logger != null

    fun getLogger(): Logger = checkNotNull(logger) { "Measurement host is not ready" }

    class Logger(private val logTag: String) {
        fun getLogTag(): String = logTag
    }
}
