/*
 * Builds a Google sign-in client that requests email and an ID token for the app's web client id,
 * and turns the sign-in activity's result intent into a listener call. handleSignInResult first
 * rebuilds a Task from the intent's extras, then unwraps it. An account that is present yields
 * onSuccess with its ID token, while a failed status, a missing account or an absent intent yields
 * onFailure. The listener is optional, and with none set, results are dropped.
 */
package app.user

import android.app.Activity
import android.content.Intent
import com.app.tgtg.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInHelper(val activity: Activity) {
    /**
     * This is assigned in init, so reading it after construction never hits an uninitialized
     * lateinit.
     */
    lateinit var signInClient: GoogleSignInClient
    var listener: SignInListener? = null

    interface SignInListener {
        fun onSuccess(googleEmail: String)
        fun onFailure()
    }

    init {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(activity.resources.getString(R.string.default_web_client_id))
            .build()
        signInClient = GoogleSignIn.getClient(activity, gso)
    }

    /**
     * Returns a Task that is already complete, so getResult in handleSignInResult does not wait.
     * For example, an intent with an account gives RESULT_SUCCESS and a successful task, while an
     * intent with neither extra gives RESULT_INTERNAL_ERROR and a failed task.
     */
    private fun driveSignInActivity(intent: Intent?): Task<GoogleSignInAccount> {
        val resultAccount =
            intent?.getParcelableExtra<GoogleSignInAccount?>("googleSignInAccount")

        // The status extra is only read when no account was returned
        val resultStatus: Status = if (intent == null)
            // A null intent and a missing status extra both fall back to an internal error.
            Status.RESULT_INTERNAL_ERROR
        else if (resultAccount != null)
            Status.RESULT_SUCCESS
        else
            intent.getParcelableExtra<Status>("googleSignInStatus")
                ?: Status.RESULT_INTERNAL_ERROR

        val result: Task<GoogleSignInAccount> = when {
            (resultStatus.isSuccess && resultAccount != null) ->
                Tasks.forResult(resultAccount)
            else -> Tasks.forException(ApiExceptionUtil.fromStatus(resultStatus))
        }

        return result
    }

    fun handleSignInResult(intent: Intent?) {
        val task = driveSignInActivity(intent)
        try {
            // getResult rethrows the task's failure as the requested ApiException type, which the
            // catch below turns into onFailure.
            task.getResult(ApiException::class.java)?.let {
                // onSuccess receives the account's ID token, which was requested in init.
                listener?.onSuccess(it.idToken!!)
            } ?: listener?.onFailure()
        } catch (e: ApiException) {
            listener?.onFailure()
        }
    }
}
