/*
 * Saves the given user data. Only when the update returns data does it stop loading, move to the
 * phone step and show the returned email, blank if null.
 */
package app.alrivel

import app.event.Event
import com.app.tgtg.R
import com.app.tgtg.model.remote.UserData

class EmailNextContinuation(
    private val viewModel: JoinTgtgViewModel,
    private val userData: UserData,
) {

    suspend operator fun invoke() {
        val updatedUserData = viewModel.updateUserData(userData)
        if (updatedUserData != null) {
            viewModel.loading.value = Event(false)
            viewModel.navigation.value = Event(R.id.action_alriVelEmailFragment_to_alriVelPhoneFragment)
            viewModel.email.value = updatedUserData.email ?: ""
        }
    }
}
