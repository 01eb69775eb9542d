/*
 * Collapses the share dialog's three outcomes into a single callback.
 */
package sharing

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

/** Facebook share dialog callback: every outcome (shared, cancelled or failed) runs [onResult]. */
class FacebookShareCallback(private val onResult: Runnable) : FacebookCallback<Sharer.Result> {

    override fun onSuccess(result: Sharer.Result) {
        // The result is not read, so callers can't tell success from cancel or error.
        onResult.run()
    }

    override fun onCancel() {
        onResult.run()
    }

    override fun onError(error: FacebookException) {
        onResult.run()
    }
}
