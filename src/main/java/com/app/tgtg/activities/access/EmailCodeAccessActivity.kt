/*
 * Takes the mailed PIN and logs in with it, while also watching the shared AuthPolling state for
 * the link being opened elsewhere. Both paths end in onLoggedIn, which tracks a sign-up or a
 * login, stops polling and hands over to openAfterLogin. The email and polling id extras set by
 * startCodeStep feed the PIN call. On the polling path, the sign-up flag in settings decides
 * whether the user is new.
 */
package com.app.tgtg.activities.access

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.auth2.MainNavigator
import app.database.AppSettingsManager
import app.database.LocationService
import app.database.UserSession
import app.listeners.LoginType
import app.listeners.OnboardingViewModel
import app.optin.notifications.OptInMode
import app.settings.AppSettings2
import app.user.UserService
import app.user.authByPinCoroutine
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.optin.OptInActivity
import com.app.tgtg.services.user.AuthPolling
import kotlinx.coroutines.launch

/**
 * Email sign-in, last step: the PIN of the mail goes to auth/v3/authByRequestPin
 * (app/user/AuthByPinCoroutine.kt). Meanwhile AuthPolling waits for the mailed link to be opened;
 * either way ends logged in, and the user goes on like after any login.
 */
class EmailCodeAccessActivity : AppCompatActivity() {

    private lateinit var etCode: EditText
    private lateinit var progress: ProgressBar
    private val userService = UserService()

    /** Tracks the email sign-up or login once it went through. */
    val onboardingViewModel: OnboardingViewModel by viewModels {
        // The GPS state is read once, when the view model is first created.
        OnboardingViewModel.Factory(LocationService.getInstance(this).isGpsEnabled())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_code_access)
        etCode = findViewById(R.id.etCode)
        progress = findViewById(R.id.progress)
        findViewById<TextView>(R.id.tvEmail).text = intent.getStringExtra(EXTRA_EMAIL)
        findViewById<View>(R.id.ivToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submitCode(etCode.text.toString()) }
        etCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCode(etCode.text.toString())
                true
            } else {
                false
            }
        }

        // The observer is tied to this activity's lifecycle, so a result that arrives while the
        // screen is stopped is delivered once it becomes active again.
        AuthPolling.state.observe(this) { state ->
            when (state) {
                AuthPolling.PollingState.SUCCESS -> {
                    // The link was opened: the login is done already.
                    AuthPolling.state.value = AuthPolling.PollingState.IDLE
                    val newUser = AppSettings2.appsettings.getBoolean("emailSignupOngoing", false)
                    // The flag is cleared once it is read, so a later login is not counted as a
                    // sign-up.
                    AppSettings2.appsettings.edit().putBoolean("emailSignupOngoing", false).apply()
                    onLoggedIn(newUser)
                }
                AuthPolling.PollingState.FAILED -> {
                    AuthPolling.state.value = AuthPolling.PollingState.IDLE
                    Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                    if (!isFinishing) finish()
                }
                else -> {}
            }
        }
    }

    fun submitCode(code: String) {
        val pin = code.trim()
        // An empty or all-blank entry sends nothing and shows no progress.
        if (pin.isEmpty()) return
        progress.visibility = View.VISIBLE
        val listener = object : EmailAuthListener() {
            override fun onLoggedIn(newUser: Boolean) {
                progress.visibility = View.GONE
                this@EmailCodeAccessActivity.onLoggedIn(newUser)
            }

            override fun onError(messageResId: Int?) {
                progress.visibility = View.GONE
                Toast.makeText(
                    this@EmailCodeAccessActivity,
                    messageResId ?: R.string.email_login_code_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        lifecycleScope.launch {
            // The PIN is sent with the email and polling id from the intent, and a missing extra
            // is passed on as null.
            authByPinCoroutine(
                userService,
                listener,
                intent.getStringExtra(EXTRA_EMAIL),
                intent.getStringExtra(EXTRA_POLLING_ID),
                pin
            )
            // Progress is hidden here as well, even when no callback fired.
            progress.visibility = View.GONE
        }
    }

    private fun onLoggedIn(newUser: Boolean) {
        // newUser picks sign-up or login tracking; both are labelled with the Code method.
        if (newUser) {
            onboardingViewModel.trackSignupEvent(LoginType.EMAIL_USER, "Code")
        } else {
            onboardingViewModel.trackLoginEvent(LoginType.EMAIL_USER, "Code")
        }
        // Polling stops here, so it does not keep running after this screen hands over.
        AuthPolling.stop(this)
        openAfterLogin(this, newUser)
    }

    companion object {
        const val EXTRA_EMAIL = "EMAIL"
        const val EXTRA_POLLING_ID = "POLLING_ID"

        /**
         * After a login, as on the splash screen: a new user in a country that asks is offered
         * the newsletter opt-in, else the location picker when GPS is off; everyone else reaches
         * the main screen. The sign-up screens are left behind.
         */
        fun openAfterLogin(activity: Activity, newUser: Boolean) {
            val iso = UserSession.instance.user.countryIso
            // The cases are checked in order: the opt-in goes only to a new user whose country
            // asks for it, then GPS off sends anyone to the picker; for example, an existing user
            // with GPS on lands on MainActivity.
            val intent = when {
                newUser && AppSettingsManager.instance.shouldPromptForCountry(iso) ->
                    Intent(activity, OptInActivity::class.java)
                        .putExtra("OPT_IN_TYPE", "newsletter")
                        .putExtra("OPT_IN_CONTEXT", OptInMode.SIGNUP)
                !LocationService.getInstance(activity).isGpsEnabled() ->
                    Intent(activity, LocationPickerActivityNew::class.java)
                        .putExtra("IS_ONBOARDING", true)
                else ->
                    Intent(activity, MainActivity::class.java)
                        .putExtra("DESTINATION", MainNavigator.Destination.DEFAULT)
                        .putExtra("ACTION", MainNavigator.LaunchAction.SHOW_SPLASH)
                        .putExtra("FILTER", null as Parcelable?)
                        .putExtra("TOKEN", null as String?)
            }
            activity.startActivity(intent)
            // finishAffinity closes the sign-in screens in this task behind the new screen, so
            // back does not return to them.
            activity.finishAffinity()
        }
    }
}
