/*
 * Routes incoming deep-link URIs to the screen they name. onCreate parses the URI into a
 * DeepLinkPayload and dispatches on its action. A partner login runs asynchronously and opens the
 * main or sign-up screen from its callbacks. Payment and donation links retarget the incoming
 * intent. Settings links are applied here directly, and every other parsed link goes to the splash
 * screen with the payload attached. Each branch that starts a screen also finishes this activity
 * so it does not stay on the back stack. A missing or non-hierarchical URI starts nothing.
 */
package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.MainNavigator
import app.database.UserSession
import app.obnedor.common.BaseActivity
import app.user.PartnerLoginCoroutine
import app.user.UserService
import com.app.tgtg.R
import com.app.tgtg.activities.SplashActivity
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.services.user.AuthPolling
import deeplink.DeepLinkPayload
import deeplink.SetNewsletterCoroutine
import java.io.Serializable
import kotlinx.coroutines.launch
import app.settings.AppSettings2
import app.database.AppSettingsManager

class DeepLinkActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read up front for the email-settings branch; its userId is unwrapped with `!!` there, so
        // it must be non-null when that branch runs.
        val userData = UserSession.instance.user
        val data = intent.data
        Log.d("MyStore", "data ${data?.host}")

        if (data != null) {
            if (data.isHierarchical) {
                // If DeepLinkPayload construction or parsing throws, payload is null and
                // apiFallback stays true; the splash branch uses that flag to stop early.
                var payload: DeepLinkPayload? = null
                var apiFallback = true
                try {
                    payload = DeepLinkPayload()
                    payload.parse(data)
                    apiFallback = false
                } catch (e: Throwable) {
                    payload = null
                }
                Log.d("DeepLinkActivity", "host: ${data.host}, action: ${payload?.action}")
                // Kotlin's nullable String.equals returns false for a null action, so a failed
                // parse falls through every named case to the else branch.
                when {
                    payload?.action.equals("partnerlogin") -> {
                        if (payload != null) {
                            // The flag is cleared before the login starts, so only the first link
                            // handled while a partner login is pending triggers it. With the flag
                            // unset, or no value in the payload, nothing is launched and the
                            // method just returns.
                            if (AppSettings2.appsettings.getBoolean("partnerLoginOngoing", false)) {
                                AppSettings2.appsettings.edit().putBoolean("partnerLoginOngoing", false).apply()
                                // payload.value is passed as the auth token, and the user id comes
                                // from the same payload.
                                payload.value?.let { token ->
                                    UserService().apply {
                                        // Launched on the UserService instance's scope, so the
                                        // callbacks below run after onCreate has returned, and
                                        // they finish this activity themselves.
                                        launch(
                                            block = PartnerLoginCoroutine(this,
                                                onSuccess = {
                                                    AnalyticsManager.trackEventWithProperties(
                                                        event = AnalyticsEvent.CORE_LOGGED_IN,
                                                        properties = mapOf(
                                                            "Method" to "Email",
                                                            "User_Type" to "Store",
                                                            "Verification_Method" to "None"
                                                        )
                                                    )
                                                    AppSettingsManager.updateAndSaveCurrentPollingId()
                                                    AppSettingsManager.updateAndSaveUniqueId()
                                                    AppSettingsManager.updateAndSaveCurrentLinkId()
                                                    AuthPolling.start(this@DeepLinkActivity)
                                                    val mainIntent = Intent(this@DeepLinkActivity, MainActivity::class.java)
                                                        .putExtra("DESTINATION", MainNavigator.Destination.DEFAULT)
                                                        .putExtra("ACTION", MainNavigator.LaunchAction.SHOW_SPLASH)
                                                        .putExtra("FILTER", null as Parcelable?)
                                                        .putExtra("TOKEN", null as String?)
                                                    this@DeepLinkActivity.startActivity(mainIntent)
                                                    this@DeepLinkActivity.overridePendingTransition(
                                                        R.anim.slide_in_from_right_to_left,
                                                        R.anim.slide_out_from_right_to_left
                                                    )
                                                    this@DeepLinkActivity.finish()
                                                },
                                                onError = { errorMsg ->
                                                    Toast.makeText(this@DeepLinkActivity, errorMsg, Toast.LENGTH_LONG).show()
                                                    val signUpIntent = Intent(this@DeepLinkActivity, SignUpOptionsActivity::class.java)
                                                    signUpIntent.putExtra("FIRST_RUN", false)
                                                    signUpIntent.putExtra("FROM_DEEP_LINK", null as Serializable?)
                                                    this@DeepLinkActivity.startActivity(signUpIntent)
                                                    this@DeepLinkActivity.finish()
                                                },
                                                authToken = token,
                                                userId = payload.userId,
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // Returns whether or not the login was launched, so the partnerlogin case
                        // never reaches the splash dispatch.
                        return
                    }
                    payload?.action.equals("payment") -> {
                        // Launch item view
                        intent.setClass(this, ItemViewActivity::class.java)
                        // The original intent is reused with only its target class changed, so its
                        // data URI and extras reach ItemViewActivity unchanged.
                        startActivity(intent)
                        finish()
                    }
                    payload?.action.equals("donation") -> {
                        // Launch donation page
                        intent.setClass(this, DonationActivity::class.java)
                        // Same retargeting as the payment case, plus payload.value passed as
                        // itemId for the donation screen.
                        intent.putExtra("itemId", payload?.value)
                        startActivity(intent)
                        finish()
                    }
                    else -> {
                        // The three flags clear the existing task so the splash screen starts as
                        // its new root.
                        val intent = Intent(this, SplashActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                        // A parse failure ends here before anything is started, so unparsable
                        // links open nothing.
                        if (apiFallback) { return }
                        // Past the check above, parsing succeeded, so payload is non-null from
                        // here on.
                        intent.putExtra("DeepLinkPayload", payload)

                        when (payload?.action) {
                            "settings" -> {
                                when (payload?.target) {
                                    "email" -> {
                                        // This value is userData.userId. The `!!` throws if it is
                                        // null, and an empty value skips the newsletter update.
                                        val authToken = userData.userId!!
                                        if (authToken.isNotEmpty()) {
                                            // Only the exact value "opt-in" subscribes; any other
                                            // value, including null, unsubscribes.
                                            val wantsNewsletter = payload?.value == "opt-in"
                                            UserSession.instance.user.let { user ->
                                                val userId = user.userId!!
                                                if (userId.isEmpty()) {
                                                    Log.v(
                                                        "UPDATE_NOTIF_SETTINGS",
                                                        "userId missing"
                                                    )
                                                    // Leaves only the let block; finish() below still
                                                    // runs.
                                                    return@let
                                                }
                                                // Set on the user first so SetNewsletterCoroutine
                                                // sends the new preference.
                                                user.setWantsNewsletter(wantsNewsletter)
                                                // Sent in the user service's own scope, which outlives this activity (it finishes at once).
                                                UserService().launch { SetNewsletterCoroutine(user).invoke() }
                                                AnalyticsManager.setEmailOptIn(wantsNewsletter)
                                            }
                                        }
                                    }
                                    "notifications" -> {
                                        // Opens the system notification settings for this app.
                                        // This local intent shadows the splash intent, which is
                                        // never started on this path.
                                        val intent = Intent().apply {
                                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
                                            // SDK_INT above N_MR1 means API 26 or later, which
                                            // reads EXTRA_APP_PACKAGE; older releases are given
                                            // the app_package and app_uid extras instead.
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                                putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                                            } else { // backward compatibility
                                                putExtra("app_package", packageName);
                                                putExtra("app_uid", applicationInfo.uid);
                                            }
                                        }
                                        startActivity(intent)
                                    }
                                    else -> {
                                    }
                                }
                                // Every settings target, including unknown ones, ends by finishing
                                // without opening the splash screen.
                                finish()
                                return
                            }
                            else -> {
                                // Any other parsed action opens the splash screen, which receives
                                // the payload extra to handle.
                                startActivity(intent)
                                finish()
                            }
                        }

                        return
                    }
                }
            }
        }
    }
}
