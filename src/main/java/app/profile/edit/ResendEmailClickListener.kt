/*
 * Handles a click on the resend-email control: it clears errors, shows loading, starts the resend
 * in a coroutine, logs an analytics event and refreshes the UI.
 */
package app.profile.edit

import android.view.View
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import kotlinx.coroutines.launch

class ResendEmailClickListener(
    private val activity: EditDataActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.resetErrors()
        activity.setLoading(true)
        // launch returns at once, so tracking and updateUi run before the resend completes.
        activity.launch {
            ResendVerificationEmail(activity)()
        }
        AnalyticsManager.track(AnalyticsEvent.ACTION_RESEND_VERIFICATION_EMAIL)
        activity.updateUi()
    }
}
