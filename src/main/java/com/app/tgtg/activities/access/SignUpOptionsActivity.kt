/*
 * Shows the sign-up choices (Facebook, Google, email) and sends the user's pick into the
 * onboarding view model. Each button gets a click handler built around this activity. For Facebook
 * and Google, startLogin creates a helper and stores it on the view model, which lets
 * onActivityResult find it again when the result comes back. The view model's state is observed
 * through ObserverDispatcher, and its error events are shown as long toasts.
 */
package com.app.tgtg.activities.access

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.applyStatusBarColor
import app.auth2.isAccessibilityEnabled
import app.bottomsheet.DebugPopUpWindow
import app.database.LocationService
import app.listeners.EmailClickHandler
import app.listeners.FacebookClickHandler
import app.listeners.GoogleClickHandler
import app.listeners.InjectableActivity
import app.listeners.LoginType
import app.listeners.ObserverDispatcher
import app.listeners.OnboardingViewModel
import app.settings.AppSettings
import app.ui.binding.SignInOptionsBinding
import app.user.FacebookLoginHelper
import app.user.GoogleSignInHelper
import com.app.tgtg.R
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.login.widget.LoginButton
import extensions.setOnClickAction

class SignUpOptionsActivity : InjectableActivity() {
    companion object {
        const val NONE = 0

        /** True once the tracking consent was answered, so sign-up needs no consent sheet first. */
        @JvmStatic
        fun isAppSettingEnabled(activity: SignUpOptionsActivity) =
            AppSettings.getTrackingSettings().isTrackingSettingsSaved
    }

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: SignInOptionsBinding
    /**
     * Null when the intent has no extras, and false when the extras lack the key.
     */
    var fromDeepLink: Boolean? = null

    /**
     * Used by onCreate for the landing event, so it has to be assigned before onCreate runs.
     */
    lateinit var eventTrackingManager: AnalyticsManager

    lateinit var locationManager: LocationService

    /**
     * The factory runs only when the view model is first created, so the GPS state is read once at
     * that moment, here on the first access in onCreate.
     */
    val viewModel by viewModels<OnboardingViewModel> {
        OnboardingViewModel.Factory(locationManager.isGpsEnabled())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignInOptionsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        window.applyStatusBarColor(this, android.R.color.transparent)
        // If the flag is missing it counts as false, so the Google button is hidden unless the
        // setting was stored as true.
        binding.btnGoogle.visibility =
            if (AppSettings.appsettings.getBoolean("_googlePlayAvailable", false)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The debug pop-up is attached only when accessibility is off.
        if (!isAccessibilityEnabled(this)) {
            DebugPopUpWindow(this, binding.ivFruitBackground)
        }

        // The window insets move the title down and the email button up; the subscription ends
        // with this activity.
        applyPaddingToView(binding.tvTitle, binding.btnEmail)

        fromDeepLink = intent?.extras?.getBoolean("FROM_DEEP_LINK")
        eventTrackingManager.trackEvent(AnalyticsEvent.CORE_LANDING_PRESENTED)

        binding.btnFacebook.setOnClickAction(
            FacebookClickHandler(this)
        )

        binding.btnGoogle.setOnClickAction(
            GoogleClickHandler(this)
        )

        binding.btnEmail.setOnClickAction(
            EmailClickHandler(this)
        )

        viewModel.state.observe(this, ObserverDispatcher(this, 0))
        // A toast is shown only when getContentIfNotHandled returns a non-null message.
        viewModel.errorMessage.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Starts the Facebook or Google login the user chose; its result comes back through
     * onActivityResult and goes on to the view model's login.
     */
    fun startLogin(type: LoginType) {
        // Every type other than GOOGLE_USER takes the Facebook branch.
        if (type == LoginType.GOOGLE_USER) {
            val helper = GoogleSignInHelper(this)
            helper.listener = object : GoogleSignInHelper.SignInListener {
                override fun onSuccess(googleEmail: String) = viewModel.loginWithGoogle(googleEmail)

                override fun onFailure() {
                    Toast.makeText(this@SignUpOptionsActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                }
            }
            // Stored so onActivityResult can reach it; the request code 4321 has to match the
            // branch there.
            viewModel.resultHandler = helper
            startActivityForResult(helper.signInClient.signInIntent, 4321)
        } else {
            // The SDK's login button starts the Facebook login for this activity.
            val helper = FacebookLoginHelper(LoginButton(this))
            helper.listener = object : FacebookLoginHelper.LoginListener {
                override fun onSuccess2(facebookId: String) {
                    // The login uses the current access token, not facebookId; when there is no
                    // token, nothing happens.
                    AccessToken.getCurrentAccessToken()?.token?.let { viewModel.loginWithFacebook(it) }
                }

                // A cancelled Facebook login is dropped with no message.
                override fun onCancel() {}

                override fun onError(error: FacebookException) {
                    Toast.makeText(this@SignUpOptionsActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                }
            }
            // Kept on the view model so onActivityResult can pass results to its callback manager.
            viewModel.callbackHolder = helper
            helper.loginButton.performClick()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // A Google result whose code is not RESULT_OK is ignored and shows no error.
            4321 -> if (resultCode == RESULT_OK) {
                viewModel.resultHandler?.handleSignInResult(data)
            }
            else -> {
                viewModel.callbackHolder?.callbackManager?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }
}
