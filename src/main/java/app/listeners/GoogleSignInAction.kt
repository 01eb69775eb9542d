/*
 * Deferred Google step that records the Google sign-up click on the view model.
 */
package app.listeners

import com.app.tgtg.activities.access.SignUpOptionsActivity

class GoogleSignInAction(private val activity: SignUpOptionsActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.trackSignUpClick("Google")
    }
}
