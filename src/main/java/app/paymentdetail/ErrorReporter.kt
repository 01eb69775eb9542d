/*
 * Forwards any exception to the shared Analytics instance's recordException.
 */
package app.paymentdetail

import tracking.Analytics

/** Hands failures of the saved-card screens to the app's error tracker. */
internal object ErrorReporter {
    fun notifyListeners(e: Exception) {
        Analytics.getInstance().recordException(e)
    }
}
