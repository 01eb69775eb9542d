package app.alviza

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.handleError
import util.isEmptyText

public suspend fun AlviZaActivity.sendDataCoroutine() {
    try {
        var email = viewModel.sessionManager.getUser().getEmail()
        // Fall back to the view model's address when the account has none
        if (isEmptyText(email) && !isEmptyText(viewModel.action)) {
            email = viewModel.action
        }

        // Without any address there is nothing to export to, so the request is not sent.
        if (isEmptyText(email)) return showError(R.string.generic_err_undefined_error)

        val response = withContext(Dispatchers.IO) {
            viewModel.exportUserDataCoroutine(context = this@sendDataCoroutine, address = email!!)
        }

        // The result code is set only on success. The activity closes either way.
        if (response == null) {
            showError(R.string.generic_err_undefined_error)
        } else {
            setResult(1338)
        }
        finish()
    } catch (e: Throwable) {
        handleError(this, e)
    }
}
