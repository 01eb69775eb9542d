package errors

/**
 * A request refused because of the device clock. With [isTimeTravelingError] the clock is
 * plainly wrong and the request is cancelled; otherwise the user may confirm and retry.
 */
class TimeTravelException(val isTimeTravelingError: Boolean, message: String? = null) : Exception(message)
