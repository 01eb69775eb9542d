/*
 * Asks the server to send the user's data by email, using the account's address or else the saved
 * "EMAIL" entry. It then finishes the activity with result 1338 on success, or after showing an
 * error.
 */
package app.alviza

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth2.isNullOrEmpty as isEmptyText
import app.auth2.showErrorOnMainThread as handleError

public suspend fun AlviZaActivity.sendDataCoroutine() {
    try {
        var email = viewModel.userDataManager?.user?.email
        // Fall back to the view model's address when the account has none
        if (isEmptyText(email) && !isEmptyText(viewModel.savedStateHandle.get<String>("EMAIL"))) {
            email = viewModel.savedStateHandle.get<String>("EMAIL")
        }

        // With no address from either source, the error shows and no request is made.
        if (isEmptyText(email)) return showError(R.string.generic_err_undefined_error)

        val response = withContext(Dispatchers.IO) {
            viewModel.exportUserDataCoroutine(context = this@sendDataCoroutine, address = email!!)
        }

        if (response == null) {
            showError(R.string.generic_err_undefined_error)
        } else {
            setResult(1338)
        }
        // Both outcomes reach finish, so the activity closes even after an error.
        finish()
    } catch (e: Throwable) {
        handleError(this, e)
    }
}
