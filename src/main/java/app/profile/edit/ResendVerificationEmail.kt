/*
 * Asks the user repository to resend the welcome email, then hides loading and shows a
 * confirmation popup. On any exception it hides loading and shows a generic error toast instead.
 */
package app.profile.edit

import android.widget.Toast
import app.bottomsheet.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class ResendVerificationEmail(private val activity: EditDataActivity) {
    suspend operator fun invoke() {
        try {
            val viewModel = activity.viewModel()
            viewModel.userRepository.resendWelcomeEmail()

            // Loading is turned off on both paths, so the spinner the click listener started ends
            // whether the request succeeds or fails.
            activity.setLoading(false)
            ConfirmPopupBuilder(activity).apply {
                setTitle2(R.string.profile_verify_email_popup_title)
                setTitle(R.string.profile_verify_email_popup_description)
                setPositiveText(R.string.profile_verify_email_popup_btn_text)
                show()
            }
        } catch (e: Exception) {
            activity.setLoading(false)
            Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
        }
    }
}
