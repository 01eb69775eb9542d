/*
 * Implements (Throwable) -> Unit, so it can be passed wherever an error function is expected.
 */
package orderlogic

import android.widget.Toast
import app.error.ApiError
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import java.net.UnknownHostException

/**
 * Shows an error of the order screen: the loading popup is closed and a toast names the failure
 * (the known cancel failures by their code, no connection, or a generic error).
 */
class OrderErrorHandler(private val activity: OrderActivity) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Dismissed before any branch is chosen, so every kind of error closes the popup.
        activity.uiHelper.dismissLoading()
        // Branches are tried in order, and ApiError codes are compared as exact strings, so any
        // other code, or any other exception type apart from UnknownHostException, gets the
        // generic message.
        val message = when {
            error is ApiError && error.errorCode == "CANCEL_FAILED_ALREADY_CANCELLED" -> R.string.cancel_order_error_already_cancelled
            error is ApiError && error.errorCode == "CANCEL_FAILED_DEADLINE_EXCEEDED" -> R.string.cancel_order_error_deadline_exceeded
            error is UnknownHostException -> R.string.generic_error_unable_to_connect_to_internet_please_try_again_later
            else -> R.string.generic_err_undefined_error
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
