/*
 * Runs at most one polling loop at a time. start or refresh launches it on the main thread, and
 * poll asks the server every five seconds. The loop ends on a login, a refusal, a sign-in made
 * elsewhere, or after the last attempt; stop cancels it early. The static state LiveData is its
 * only output and is shared by every observer. A polling id must be saved before start, or nothing
 * is launched.
 */
package com.app.tgtg.services.user

import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.database.UserSession
import app.settings.AppSettings2
import app.user.UserService
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Waits for the login link mailed by auth/v3/authByEmail to be opened (on any device): asks
 * authByRequestPollingId with the polling id saved in TGTGas.PREF "currentPollingId" until it
 * answers with a login, then saves the tokens and user through UserService/UserSession.
 * The outcome is published in [state].
 */
class AuthPolling private constructor() {

    enum class PollingState { IDLE, SUCCESS, FAILED, POLLING }

    /**
     * The main dispatcher lets poll set state.value directly. SupervisorJob keeps one failed or
     * cancelled loop from cancelling the scope, so later launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The running loop, or null when none runs; refresh checks it so that no second loop starts.
     */
    private var job: Job? = null

    /** Starts polling unless it is running already. */
    fun refresh(context: Context) {
        if (job?.isActive == true) return
        val pollingId = AppSettings2.appsettings.getString("currentPollingId", null) ?: return
        // A signed-in user has nothing left to wait for.
        if (UserSession.instance.isLoggedIn()) return
        val email = AppSettings2.appsettings.getString("currentPollingEmail", null)
        // Set before launching so observers see POLLING even before the first request goes out.
        state.value = PollingState.POLLING
        job = scope.launch { poll(pollingId, email) }
    }

    /** Polls again from the start, with the polling id stored now. */
    fun restart(context: Context) {
        // Cancelling first is needed, because refresh returns early while a loop is still active.
        cancel()
        refresh(context)
    }

    private fun cancel() {
        job?.cancel()
        job = null
        if (state.value == PollingState.POLLING) {
            // stop() may come from a background thread (logout on an unauthorized answer).
            if (Looper.myLooper() == Looper.getMainLooper()) state.value = PollingState.IDLE
            else state.postValue(PollingState.IDLE)
        }
    }

    private suspend fun poll(pollingId: String, email: String?) {
        val request = AuthByRequestPollingIdRequest(email = email, pollingId = pollingId)
        for (attempt in 0 until MAX_ATTEMPTS) {
            // Also stops once the user has been signed in by some other path during the wait.
            if (!scope.isActive || UserSession.instance.isLoggedIn()) break
            try {
                // Creates and stores the shared client when none exists yet.
                val client = ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }
                val response = client.apiService.authByRequestPollingId(request)
                val body = response.body()
                if (response.code() == 200 && body != null) {
                    // The link was opened: the answer carries the tokens and startup data.
                    val loggedIn = try {
                        // Any exception from handleLogin counts as a failed login instead of
                        // escaping the loop.
                        UserService().handleLogin(body)
                    } catch (e: Throwable) {
                        false
                    }
                    state.value = if (loggedIn) PollingState.SUCCESS else PollingState.FAILED
                    job = null
                    return
                }
                // Non-2xx codes end polling. Any 2xx answer other than a 200 with a body falls
                // through to the next round.
                if (!response.isSuccessful) {
                    // An unknown or expired polling id will not turn into a login.
                    Log.d("Polling", "polling refused: ${response.code()}")
                    state.value = PollingState.FAILED
                    job = null
                    return
                }
                // 202 / empty answer: the link has not been opened yet.
            } catch (e: Exception) {
                // Cancellation must propagate; otherwise stop would be logged as a network error
                // and the loop would keep going.
                if (e is kotlinx.coroutines.CancellationException) throw e
                // No connection: try again on the next round.
                Log.d("Polling", "polling error: $e")
            }
            delay(INTERVAL_MS)
        }
        // Running out of attempts returns to IDLE, not FAILED: 180 rounds of 5 000 ms come to 900
        // seconds.
        if (state.value == PollingState.POLLING) state.value = PollingState.IDLE
        job = null
    }

    companion object {
        private const val INTERVAL_MS = 5_000L

        /** About fifteen minutes of waiting for the link. */
        private const val MAX_ATTEMPTS = 180

        @JvmField
        val instance: AuthPolling = AuthPolling()

        @JvmField
        val state: MutableLiveData<PollingState> = MutableLiveData(PollingState.IDLE)

        @JvmStatic
        fun start(context: Context) = instance.refresh(context)

        @JvmStatic
        fun stop(context: Context) = instance.cancel()
    }
}
