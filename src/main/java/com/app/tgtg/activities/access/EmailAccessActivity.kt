/*
 * Checks an email address as it is typed, sends it to the email auth call and routes the user by
 * the answer the listener receives. submit disables the button and shows progress. Every callback,
 * and the end of the coroutine, runs done, which hides progress and re-enables the button only for
 * a still-valid address. startCodeStep is shared with TermsAccessActivity, so the login and
 * sign-up paths store the same polling keys and reach the same PIN screen.
 */
package com.app.tgtg.activities.access

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.settings.AppSettings2
import app.user.authByEmailCoroutine
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.services.user.AuthPolling
import kotlinx.coroutines.launch

/**
 * Email sign-in: the address goes to auth/v3/authByEmail (app/user/AuthByEmailCoroutine.kt).
 * WAIT: a link and a PIN were mailed; polling starts and EmailCodeAccessActivity asks for the PIN.
 * PARTNER: the partner's login page opens. TERMS: an unknown address; with the country and terms
 * of TermsAccessActivity ("COUNTRY_ISO") the account is created, else the terms screen opens.
 */
class EmailAccessActivity : AppCompatActivity() {

    private lateinit var etEmail: EditText
    private lateinit var btnSignup: Button
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_access)
        etEmail = findViewById(R.id.etEmail)
        btnSignup = findViewById(R.id.btnSignup)
        progress = findViewById(R.id.progress)

        findViewById<View>(R.id.ivToolbarBack).setOnClickListener { onBackPressed() }
        // The button follows validity on every edit, so an empty or malformed address never
        // enables it; an address with no dot after the @ fails the platform pattern and leaves it
        // disabled.
        etEmail.doAfterTextChanged { btnSignup.isEnabled = isValidEmail(it?.toString()) }
        etEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && btnSignup.isEnabled) {
                submit()
                true
            } else {
                false
            }
        }
        btnSignup.setOnClickListener { submit() }
    }

    /**
     * Trimming before matching lets leading or trailing spaces pass; submit trims again, so the
     * address it sends is the one that was checked.
     */
    private fun isValidEmail(email: String?) =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    private fun submit() {
        val email = etEmail.text.toString().trim()
        if (!isValidEmail(email)) return
        // The button stays disabled until done runs, so a second tap cannot start a parallel
        // request.
        btnSignup.isEnabled = false
        progress.visibility = View.VISIBLE
        val listener = object : EmailAuthListener() {
            override fun onWait(pollingId: String, email: String) {
                done()
                startCodeStep(this@EmailAccessActivity, pollingId, email)
            }

            override fun onPartner(partnerUrl: String, email: String) {
                done()
                // The flag is set before the partner page opens, and it stays stored even when no
                // app can open the URL.
                AppSettings2.appsettings.edit().putBoolean("partnerLoginOngoing", true).apply()
                // With no app to view the URL, startActivity throws and the user sees a generic
                // error instead.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(partnerUrl)))
                } catch (e: Exception) {
                    Toast.makeText(this@EmailAccessActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                }
            }

            override fun onTerms() {
                done()
                // The country extra is present only when TermsAccessActivity started this screen,
                // so the terms are already accepted and the account is created at once with the
                // newsletter choice.
                if (intent.hasExtra(TermsAccessActivity.EXTRA_COUNTRY_ISO)) {
                    TermsAccessActivity.signUp(
                        this@EmailAccessActivity,
                        email,
                        intent.getStringExtra(TermsAccessActivity.EXTRA_COUNTRY_ISO),
                        intent.getBooleanExtra(TermsAccessActivity.EXTRA_NEWSLETTER, false),
                        progress
                    )
                } else {
                    // Otherwise the terms screen receives the address and creates the account
                    // itself once the terms are accepted.
                    startActivity(
                        Intent(this@EmailAccessActivity, TermsAccessActivity::class.java)
                            .putExtra(TermsAccessActivity.EXTRA_EMAIL, email)
                    )
                }
            }

            override fun onTooManyRequests() {
                done()
                Toast.makeText(this@EmailAccessActivity, R.string.generic_error_servers_are_busy, Toast.LENGTH_LONG).show()
            }

            // A null id falls back to the connectivity message.
            override fun onError(messageResId: Int?) {
                done()
                Toast.makeText(
                    this@EmailAccessActivity,
                    messageResId ?: R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        lifecycleScope.launch {
            authByEmailCoroutine(listener, EmailAuthenticateRequest(email = email))
            // Answers that call back nothing (an unknown state) leave the button usable again.
            done()
        }
    }

    private fun done() {
        progress.visibility = View.GONE
        btnSignup.isEnabled = isValidEmail(etEmail.text?.toString())
    }

    /** The view with this id; the inset handlers look the screen's views up through it. */
    fun asButton(id: Int): View = findViewById(id)

    companion object {
        /** Read by the inset handlers before they touch the screen; it only loads the class. */
        const val classInit = 0

        /**
         * The polling id is stored in TGTGas.PREF ("currentPollingId") for the link login; polling
         * for an opened link starts and the PIN screen opens.
         */
        fun startCodeStep(activity: AppCompatActivity, pollingId: String, email: String) {
            // Both values are stored before polling restarts, so the polling and the PIN screen
            // work from the same id and address.
            AppSettings2.appsettings.edit()
                .putString("currentPollingId", pollingId)
                .putString("currentPollingEmail", email)
                .apply()
            AuthPolling.instance.restart(activity)
            activity.startActivity(
                Intent(activity, EmailCodeAccessActivity::class.java)
                    .putExtra(EmailCodeAccessActivity.EXTRA_EMAIL, email)
                    .putExtra(EmailCodeAccessActivity.EXTRA_POLLING_ID, pollingId)
            )
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
