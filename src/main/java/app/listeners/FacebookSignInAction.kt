/*
 * Deferred Facebook step that records the Facebook sign-up click on the view model.
 */
package app.listeners

import com.app.tgtg.activities.access.SignUpOptionsActivity

class FacebookSignInAction(private val activity: SignUpOptionsActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.trackSignUpClick("Facebook")
    }
}
