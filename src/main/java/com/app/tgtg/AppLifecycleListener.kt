/*
 * Observes the process lifecycle. Each time the app comes to the foreground it notifies
 * ForegroundTracker. For a logged-in user it also sends the rate-app date and the notification
 * setting through UserService.
 */
package com.app.tgtg

import analytics.ForegroundTracker
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.database.UserSession
import kotlinx.coroutines.launch
import app.user.UserService

class AppLifecycleListener(private val context: Context) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        ForegroundTracker.onAppForeground()
        if (UserSession.instance.isLoggedIn()) {
            val userService = UserService()
            // This is read before the coroutine is launched, so updatePush sends the value
            // captured at the moment the app came to the foreground.
            val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            userService.launch {
                userService.updateRateAppDate()
                userService.updatePush(areNotificationsEnabled)
            }
        }
    }
}
