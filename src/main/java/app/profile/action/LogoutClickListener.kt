/*
 * On click, shows a confirmation popup with the logout title, button texts and a positive warning
 * icon. LogoutAction runs for this activity only when the positive button is chosen; the negative
 * button has no action set here.
 */
package app.profile.action

import android.view.View
import app.bottomsheet.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

internal class LogoutClickListener(private val activity: ProfileActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        val popup = ConfirmPopupBuilder(activity)
        popup.setTitle(R.string.logout_alert_dialog_title)
        popup.setPositiveButtonText(R.string.logout_alert_dialog_positive_btn_text)
        popup.setPositiveWarningIcon()
        popup.positiveAction = LogoutAction(activity)
        popup.setNegativeButtonText(R.string.logout_alert_dialog_negative_btn_text)
        popup.show()
    }
}
