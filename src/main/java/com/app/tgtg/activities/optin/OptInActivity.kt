package com.app.tgtg.activities.optin

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.database.UserSession
import app.optin.notifications.OpenNotificationSettings
import app.optin.notifications.OptInMode
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.access.EmailCodeAccessActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Asks for the newsletter ("OPT_IN_TYPE" = "newsletter") or push notifications ("push"), in the
 * context "OPT_IN_CONTEXT" (OptInMode: after sign-up, after login, or a re-opt-in from the main
 * screen). After sign-up or login the newsletter prompt is followed by the push prompt when
 * notifications are off, then the app goes on like after any login; a re-opt-in offers the push
 * prompt once per user and otherwise just closes.
 */
class OptInActivity : AppCompatActivity() {

    private var isNewsletter = true
    private var mode: OptInMode = OptInMode.SIGNUP

    val isReOptIn: Boolean get() = mode == OptInMode.REOPTIN

    private val notificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(this).areNotificationsEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opt_in)
        isNewsletter = intent.getStringExtra("OPT_IN_TYPE") != "push"
        mode = readMode(intent.getSerializableExtra("OPT_IN_CONTEXT"))

        val title = findViewById<TextView>(R.id.tvTitle)
        val description = findViewById<TextView>(R.id.tvDescription)
        val positive = findViewById<Button>(R.id.btnPositive)
        val negative = findViewById<Button>(R.id.btnNegative)
        if (isNewsletter) {
            title.setText(R.string.email_order_opt_in_title)
            description.setText(R.string.email_order_opt_in_description)
            positive.setText(R.string.email_order_opt_in_btn_yes)
            negative.setText(R.string.email_order_opt_in_btn_no)
            if (isReOptIn) AppSettings2.isEmailPromptShown = true
            // The main screen asks again only three days after this (CheckReceiptsCoroutine).
            AppSettings2.emailPromptTime = System.currentTimeMillis()
        } else {
            title.setText(R.string.order_card_push_alert_title)
            description.setText(R.string.order_card_push_alert_description)
            positive.setText(R.string.order_card_push_alert_positive_btn)
            negative.setText(R.string.order_card_push_alert_negative_btn)
            if (isReOptIn) AppSettings2.isNotificationPromptShown = true
            AppSettings2.notificationPromptTime = System.currentTimeMillis()
        }
        positive.setOnClickListener { answer(true) }
        negative.setOnClickListener { answer(false) }
        findViewById<android.view.View>(R.id.btnClose).setOnClickListener { answer(false) }
    }

    override fun onBackPressed() {
        answer(false)
    }

    private fun answer(accepted: Boolean) {
        if (isNewsletter) {
            if (accepted) saveNewsletterOptIn()
            next()
        } else if (accepted && !notificationsEnabled) {
            // Notifications are switched on in the system settings only.
            AlertDialog.Builder(this)
                .setTitle(R.string.order_card_push_alert_title)
                .setMessage(R.string.order_card_push_alert_description)
                .setPositiveButton(R.string.order_card_push_alert_positive_btn) { _, _ ->
                    OpenNotificationSettings(this).invoke()
                    next()
                }
                .setNegativeButton(R.string.order_card_push_alert_negative_btn) { _, _ -> next() }
                .setCancelable(false)
                .show()
        } else {
            AnalyticsManager.setPushOptIn(accepted && notificationsEnabled)
            next()
        }
    }

    /** user/v1/update with the newsletter set; the stored user is replaced by the answer. */
    private fun saveNewsletterOptIn() {
        val user = UserSession.instance.user
        user.newsletterOptIn = true
        AnalyticsManager.setEmailOptIn(true)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                UserSession.instance.setUser(ApiClient.getInstance().apiService.updateUser(user))
            } catch (e: Exception) {
                // The local choice stays; the next user update sends it again.
            }
        }
    }

    private fun next() {
        val pushNext = isNewsletter && !notificationsEnabled &&
            (!isReOptIn || !AppSettings2.isNotificationPromptShown)
        when {
            pushNext -> {
                startActivity(
                    Intent(this, OptInActivity::class.java)
                        .putExtra("OPT_IN_TYPE", "push")
                        .putExtra("OPT_IN_CONTEXT", mode)
                )
                overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                finish()
            }
            isReOptIn -> {
                finish()
                overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
            }
            else -> EmailCodeAccessActivity.openAfterLogin(this, false)
        }
    }

    companion object {
        /** The context comes as an OptInMode, or as another enum with the same names. */
        private fun readMode(extra: Serializable?): OptInMode =
            (extra as? Enum<*>)?.name?.let { name -> OptInMode.values().firstOrNull { it.name == name } }
                ?: OptInMode.SIGNUP
    }
}
