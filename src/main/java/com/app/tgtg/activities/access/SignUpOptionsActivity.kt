package com.app.tgtg.activities.access

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.applyStatusBarColor
import app.auth2.isAccessibilityEnabled
import app.bottomsheet.ServerPickerPopup
import app.database.LocationService
import app.listeners.EmailClickHandler
import app.listeners.FacebookClickHandler
import app.listeners.GoogleClickHandler
import app.listeners.InjectableActivity
import app.listeners.ObserverDispatcher
import app.listeners.OnboardingViewModel
import app.observers.ConsumerAdapter
import app.settings.AppSettings
import app.ui.binding.SignInOptionsBinding
import extensions.setOnClickAction
import com.adyen.checkout.bcmc.e_2

/**
 * Landing screen offering Facebook, Google and email sign-up; the view model is built from the
 * location service, so locationManager must be injected before viewModel is first read.
 */
class SignUpOptionsActivity : InjectableActivity() {
    companion object {
        const val NONE = 0

        @JvmStatic
        fun isAppSettingEnabled(activity: SignUpOptionsActivity) =
            AppSettings.getSettings().enabled
    }

    lateinit var binding: SignInOptionsBinding
    var fromDeepLink: Boolean? = null

    lateinit var eventTrackingManager: AnalyticsManager

    lateinit var locationManager: LocationService

    private val viewModel by viewModels<OnboardingViewModel> {
        OnboardingViewModel.OnboardingState(locationManager.isGpsEnabled())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SignInOptionsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        window.applyStatusBarColor(this, android.R.color.transparent)
        // The Google button is only shown when the stored "_googlePlayAvailable" flag is true; a
        // missing flag hides it.
        binding.btnGoogle.visibility =
            if (AppSettings.appsettings.getBoolean("_googlePlayAvailable", false)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The server picker popup is attached only when accessibility is off.
        if (!isAccessibilityEnabled(this)) {
            ServerPickerPopup(this, binding.ivFruitBackground)
        }

        val observer = ConsumerAdapter(e_2(this, 3))
        eventStream().subscribe(observer)
        // Registering the observer as a disposable ties the event subscription to this activity's
        // lifetime.
        addDisposable(observer)

        // Stays null when the intent has no extras; a present bundle without the key yields false.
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
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request 4321 reaches resultHandler only on RESULT_OK; every other request code goes
            // to the stored callbacks whatever the result.
            4321 -> if (resultCode == RESULT_OK) {
                viewModel.resultHandler?.onResult(data)
            }
            else -> {
                viewModel.callbackHolder?.callbacks?.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }
}
