/*
 * Deferred email step that records the email sign-up click on the view model.
 */
package app.listeners

import com.app.tgtg.activities.access.SignUpOptionsActivity

class EmailSignInAction(private val activity: SignUpOptionsActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.trackSignUpClick("Email")
    }
}
