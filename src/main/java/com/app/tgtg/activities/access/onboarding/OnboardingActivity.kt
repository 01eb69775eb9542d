/*
 * Shows the onboarding screen: it lays out the activity, paints the status bar white, applies
 * bottom navigation margins and puts an OnboardingFragment in the frame layout, replacing any
 * fragment already there.
 */
package com.app.tgtg.activities.access.onboarding

import android.os.Bundle
import com.app.tgtg.R
import app.profile.HiltViewModelActivity
import app.onboarding.OnboardingFragment
import app.auth2.applyStatusBarColor

class OnboardingActivity : HiltViewModelActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)
        applyStatusBarColor(
            window,
            this,
            android.R.color.white
        )
        applyBottomNavMargins()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameLayout, OnboardingFragment())
            .commit()
    }
}
