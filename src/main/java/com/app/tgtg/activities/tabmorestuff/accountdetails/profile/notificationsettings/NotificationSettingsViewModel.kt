/*
 * Handles notification state for the settings screen. It reads the system notification permission
 * and writes newsletter and push opt-ins to AnalyticsManager. It also keeps the push flag on the
 * session user in step with that permission.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import app.discover.UserRepository
import app.database.UserSession
import app.analytics2.AnalyticsManager

/**
 * userSession is a UserSession, and AnalyticsManager is used as the preference store.
 */
class NotificationSettingsViewModel(val userSession: UserSession, val userRepository: UserRepository) : ViewModel(){
    private val userPreference = AnalyticsManager

    fun isPushPermissionEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun updateNewsLetterSettings(value: Boolean) {
        userPreference.setNewsletterOptIn(value)
    }

    fun updateUserPushPref(isPushPermEnabled: Boolean) {
        // A push opt-in is sent only when the permission differs from the stored flag. For
        // example, a stored true and a permission of false sends false. The user flag is then set
        // either way.
        if (isPushPermEnabled != userSession.user.wantsPushNotifications())
            userPreference.setPushOptIn(isPushPermEnabled)
        userSession.user.setWantsPushNotifications(isPushPermEnabled)
    }
}
