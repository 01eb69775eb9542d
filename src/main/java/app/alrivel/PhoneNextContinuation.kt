/*
 * Saves the given user data. Only when the update returns data does it stop loading, move to the
 * country step and show the returned phone fields.
 */
package app.alrivel

import app.event.Event
import com.app.tgtg.R
import com.app.tgtg.model.remote.UserData

class PhoneNextContinuation(
    private val viewModel: JoinTgtgViewModel,
    private val userData: UserData,
) {

    suspend operator fun invoke() {
        val updatedUserData = viewModel.updateUserData(userData)
        // A null result changes nothing, so loading stays on.
        if (updatedUserData != null) {
            viewModel.loading.value = Event(false)
            viewModel.navigation.value = Event(R.id.action_alriVelPhoneFragment_to_alriVelCountryFragment)
            viewModel.phoneNumber.value = updatedUserData.phoneNumber ?: ""
            // Each missing phone field is shown as blank.
            viewModel.phoneCountryCode.value = updatedUserData.phoneCountryCode ?: ""
        }
    }
}
