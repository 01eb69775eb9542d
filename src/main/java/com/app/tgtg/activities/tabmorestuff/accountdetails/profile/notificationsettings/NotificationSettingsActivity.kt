/*
 * Shows a settings screen with a newsletter switch and a push switch. The push switch and its
 * Google Play row appear only when a stored Google Play flag is true. onCreate builds the layout,
 * sets the font and attaches a listener to each switch. Each onResume then fills both switches
 * from the view model. It also sends the current system notification permission back through
 * updateUserPushPref, so the screen refreshes whenever it comes back.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.app.tgtg.R
import app.profile.HiltViewModelActivity
import ui.notifications.PushCheckListener
import filter.ui.CheckedChangeListener
import androidx.core.content.res.ResourcesCompat
import app.settings.AppSettings
import app.auth2.applyStatusBarColor
import app.ui.binding.NotificationSettingsBinding

class NotificationSettingsActivity : HiltViewModelActivity() {
    companion object {
        /** Zero, the state a listener of this screen starts from. */
        const val INITIAL_STATE = 0
    }

    val viewModel by viewModels<NotificationSettingsViewModel>()
    lateinit var binding: NotificationSettingsBinding
    /** False while the system settings are open, so the switch is not synced meanwhile. */
    var isReady = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //status bar
        window.applyStatusBarColor(this, android.R.color.white)

        val typeface = ResourcesCompat.getFont(this, R.font.gilroy_black)
        binding.newsletterSwitch.typeface = typeface
        binding.pushSwitch.typeface = typeface

        // The flag defaults to false, so if it was never stored, the Google Play row and the push
        // switch stay hidden.
        if (AppSettings.appsettings.getBoolean(
                "_googlePlayAvailable",
                false
            )
        ) {
            binding.googlePlayRow.visibility = View.VISIBLE
            binding.pushSwitch.visibility = View.VISIBLE
        } else {

            binding.googlePlayRow.visibility = View.GONE
            binding.pushSwitch.visibility = View.GONE
        }

        binding.toolbar.back.setOnClickListener {
            onBackPressed()
        }
        binding.newsletterSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        binding.pushSwitch.setOnCheckedChangeListener(PushCheckListener(this))

        isReady = true
    }

    override fun onResume() {
        super.onResume()
        binding.toolbar.title.setText(R.string.notification_settings_toolbar_title)
        // Setting isChecked here happens after the listeners from onCreate are attached. If the
        // value differs from the current state, that listener is called too.
        binding.pushSwitch.isChecked = viewModel.isPushPermissionEnabled(this)
        binding.newsletterSwitch.isChecked = viewModel.userSession.user.wantsNewsletter()
        // Update user pref
        viewModel.updateUserPushPref(isPushPermEnabled = viewModel.isPushPermissionEnabled(baseContext))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit animation is applied after the default back handling.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
