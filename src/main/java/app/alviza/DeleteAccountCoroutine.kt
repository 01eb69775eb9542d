/*
 * Deletes the account. The server call runs on the IO dispatcher, then the activity finishes, the
 * user data manager logs out and the sign-up screen opens.
 */
package app.alviza

import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth2.showErrorOnMainThread as handleError

public suspend fun AlviZaActivity.deleteAccountCoroutine() {
    try {
        val user = withContext(Dispatchers.IO) { viewModel.deleteUserCoroutine(this@deleteAccountCoroutine) }
        finish()
        // A null response counts as failure, and the activity is already finishing when the error
        // shows.
        if (user == null) return showError(R.string.generic_err_undefined_error)

        viewModel.userDataManager?.logout()

        Intent(this@deleteAccountCoroutine, SignUpOptionsActivity::class.java).apply {
            // Together these flags clear the existing task, so the sign-up screen starts alone.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("unauthorized", false)
            putExtra("deleted", true)
            putExtra("fromLogout", true)
        }.also { startActivity(it) }

        overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
        finish()
    } catch (e: Throwable) {
        handleError(this, e)
    }
}
