/*
 * Loads the country list from the app settings call, lets the user pick a country and requires the
 * terms box before Next is enabled. Next either passes the country and newsletter choice to
 * EmailAccessActivity or, when an address came in, creates the account through signUp.
 * EmailAccessActivity also calls signUp when it already holds these choices. On success, signUp
 * marks the sign-up and enters the shared PIN step.
 */
package com.app.tgtg.activities.access

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.bottomsheet.CountryPopupWindow
import app.listeners.CountrySelectionListener
import app.settings.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import kotlinx.coroutines.launch

/**
 * Email sign-up, first step: the user picks a country and accepts its terms (and may opt in to the
 * newsletter), then goes on to EmailAccessActivity. Opened with "EMAIL" when authByEmail answered
 * TERMS for that address: then the account is created here (auth/v3/signUpByEmail) and the flow
 * goes on to the code screen.
 */
class TermsAccessActivity : AppCompatActivity() {

    private var countries: List<Country> = emptyList()
    /**
     * The field is set only through selectCountry, which also updates the country text and the
     * Next button.
     */
    var selectedCountry: Country? = null
        private set

    /** The country picker, once the countries are loaded. */
    var countryPopup: CountryPopupWindow? = null

    private lateinit var countryField: TextView
    private lateinit var cbTerms: CheckBox
    private lateinit var cbNewsletter: CheckBox
    private lateinit var btnNext: Button
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_access)
        countryField = findViewById(R.id.countryField)
        cbTerms = findViewById(R.id.cbTerms)
        cbNewsletter = findViewById(R.id.cbNewsletter)
        btnNext = findViewById(R.id.btnNext)
        progress = findViewById(R.id.progress)

        findViewById<View>(R.id.ivToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvTerms).apply {
            // The string's four placeholders are filled with empty strings, and a tap anywhere on
            // the text opens the selected country's terms.
            text = getString(R.string.terms_agree_terms_and_conditions).format("", "", "", "")
            // Nothing happens until a country with a terms URL is selected.
            setOnClickListener { selectedCountry?.termsUrl?.let { openUrl(it) } }
        }
        countryField.setOnClickListener { showCountryPicker() }
        cbTerms.setOnCheckedChangeListener { _, _ -> updateNextButton() }
        btnNext.setOnClickListener { onNext() }
        loadCountries()
    }

    private fun loadCountries() {
        progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Any failure becomes an empty list, which is handled below the same way as an empty
            // answer.
            countries = try {
                ApiClient.getInstance().apiService.getAppSettings().sortedCountries
            } catch (e: Exception) {
                emptyList()
            }
            progress.visibility = View.GONE
            if (countries.isEmpty()) {
                Toast.makeText(this@TermsAccessActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                // countryPopup stays null here, so the next tap on the country field retries the
                // load.
                return@launch
            }
            countryPopup = CountryPopupWindow(this@TermsAccessActivity, countries, CountrySelectionListener(this@TermsAccessActivity))
            // The country of the device's network (or locale) is chosen first when listed.
            countryPopup?.selectedCountry?.let { selectCountry(it) }
        }
    }

    private fun showCountryPicker() {
        // With no countries yet, a tap retries the load instead of showing a picker.
        if (countries.isEmpty()) {
            loadCountries()
            return
        }
        countryPopup?.show(countryField)
    }

    fun selectCountry(country: Country) {
        selectedCountry = country
        countryField.text = country.displayName
        updateNextButton()
    }

    private fun updateNextButton() {
        // Both a country and the terms box are required; for example, unticking the box after
        // choosing a country disables Next again.
        btnNext.isEnabled = selectedCountry != null && cbTerms.isChecked
    }

    private fun onNext() {
        val country = selectedCountry
        if (country == null) {
            Toast.makeText(this, R.string.terms_choose_country_toast, Toast.LENGTH_SHORT).show()
            return
        }
        if (!cbTerms.isChecked) return
        // Kept for SplashActivity, which asks again at start until the terms are accepted.
        AppSettings2.appsettings.edit().putBoolean("termsAccepted", true).apply()
        // Which path follows depends only on whether an address came with the intent.
        val email = intent.getStringExtra(EXTRA_EMAIL)
        if (email == null) {
            startActivity(
                Intent(this, EmailAccessActivity::class.java)
                    .putExtra(EXTRA_COUNTRY_ISO, country.iso)
                    .putExtra(EXTRA_NEWSLETTER, cbNewsletter.isChecked)
            )
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        } else {
            // Progress here is this screen's own bar; signUp shows and hides whatever view it is
            // given.
            signUp(this, email, country.iso, cbNewsletter.isChecked, progress)
        }
    }

    private fun openUrl(url: String) {
        try {
            // The call throws when no app can view the URL, and a short toast is shown instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
        }
    }

    /** The view with this id; the inset handlers look the screen's views up through it. */
    fun asButton(id: Int): View = findViewById(id)

    companion object {
        /** Read by the inset handlers before they touch the screen; it only loads the class. */
        const val classInit = 0

        const val EXTRA_EMAIL = "EMAIL"
        const val EXTRA_COUNTRY_ISO = "COUNTRY_ISO"
        const val EXTRA_NEWSLETTER = "NEWSLETTER"

        /**
         * Creates the account of an address with accepted terms (auth/v3/signUpByEmail); like a WAIT
         * from authByEmail, a link and PIN are mailed under the answered polling id.
         */
        fun signUp(activity: AppCompatActivity, email: String, countryIso: String?, newsletter: Boolean, progress: View) {
            progress.visibility = View.VISIBLE
            activity.lifecycleScope.launch {
                // A failed call and an answer without a polling id end the same way: a generic
                // error and no stored state.
                val response = try {
                    ApiClient.getInstance().apiService.signUpByEmail(
                        SignUpByEmailRequest(email = email, countryId = countryIso, newsletterOptIn = newsletter)
                    )
                } catch (e: Exception) {
                    null
                }
                // Progress is hidden before the result is checked, so it never stays visible on
                // failure.
                progress.visibility = View.GONE
                val pollingId = response?.pollingId
                if (pollingId == null) {
                    Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                    return@launch
                }
                // Marks a sign-up, so the login that follows counts as a new user.
                AppSettings2.appsettings.edit().putBoolean("emailSignupOngoing", true).apply()
                // The polling id from the answer drives both the link polling and the PIN request.
                EmailAccessActivity.startCodeStep(activity, pollingId, email)
            }
        }
    }
}
