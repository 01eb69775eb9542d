/*
 * Hosts the landing screen: onCreate shows LandingFragment in the frame layout, and
 * onActivityResult routes sign-in results to the shared onboarding view model.
 */
package com.app.tgtg.activities.access.landing

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.app.tgtg.R
import javax.inject.Inject
import app.hilt.base.BaseInjectActivity
import app.hilt.base.LandingFragment
import app.database.LocationService
import app.listeners.OnboardingViewModel

class LandingActivity : BaseInjectActivity() {

    @Inject
    lateinit var locationService: LocationService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.landing_activity)

        // Runs on every onCreate, including recreation, and replace swaps out whatever fragment is
        // already in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_view, LandingFragment())
            .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * This is created lazily on first access, so the injected locationService has to be set first.
     * The GPS state is read once, when the view model is created.
     */
    private val viewModel: OnboardingViewModel by viewModels {
        OnboardingViewModel.Factory(
            isGpsEnabled = locationService.isGpsEnabled()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4321 with RESULT_OK reaches resultHandler, and other results for that
        // code are dropped. Every other code goes to callbackManager whatever its result, and null
        // holders are skipped silently.
        if (requestCode == 4321) {
            if (resultCode == RESULT_OK) {
                viewModel.resultHandler?.handleSignInResult(data)
            }
        } else {
            viewModel.callbackHolder?.callbackManager?.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }
}
