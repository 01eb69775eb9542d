/*
 * A compound view with a terms checkbox and an optional mail-consent checkbox, which reports one
 * combined consent flag through onChecked. Both checkboxes send their changes to dispatchConsent
 * through listeners. When the terms row is visible, consent counts only once a country is set.
 * Setting the country unchecks the terms box. setupTermsLinks turns the terms text into links that
 * open an in-app web view, but only if a country is set and the network is up.
 */
package com.app.tgtg.activities.access

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.auth2.isNetworkConnected
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.listeners.TermsConsentCheckListener
import app.listeners.ToggleCheckListener
import app.analytics3.ItemActionHelper
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import android.widget.CheckBox
import android.widget.TextView

class TermsConsentView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    companion object {
        const val NONE = 0
    }

    /**
     * These getters call findViewById on every access, so they work only after the inflate in
     * init.
     */
    private val cbTerms: CheckBox get() = findViewById(R.id.cbTerms)
    private val tvTerms: TextView get() = findViewById(R.id.tvTerms)
    private val cbMailConsent: CheckBox get() = findViewById(R.id.cbMailConsent)
    private val tvMailConsent: TextView get() = findViewById(R.id.tvMailConsent)

    var onChecked: ((Boolean) -> Unit)? = null

    init {
        // Must come before the listener setup below, because the getters look up children of this
        // inflated layout.
        inflate(context, R.layout.terms_check_view, this)

        cbMailConsent.setOnCheckedChangeListener(
            TermsConsentCheckListener(
                this
            )
        )

        cbTerms.setOnCheckedChangeListener(
            ToggleCheckListener(this, 0)
        )

        // Empty placeholders give readable text with no links until setupTermsLinks runs.
        tvTerms.text = resources.getString(R.string.terms_agree_terms_and_conditions)
            .format(
                "",
                "",
                "",
                ""
            )
    }

    /**
     * With terms hidden, the value passes straight through. With terms visible and a country set,
     * the result is mail AND terms: for example, mail true and terms false gives false. With no
     * country, terms is forced off and onChecked is not called.
     */
    fun dispatchConsent(isChecked: Boolean) {
        if (cbTerms.visibility != VISIBLE) {
            onChecked?.invoke(isChecked)
        } else {
            country ?: run {
                cbTerms.isChecked = false
                return
            }
            onChecked?.invoke(cbMailConsent.isChecked && cbTerms.isChecked)
        }
    }

    /**
     * Every assignment unchecks terms, even the same value or null, so consent has to be given
     * again.
     */
    var country: Country? = null
        set(value) {
            field = value
            cbTerms.isChecked = false

            if (field != null) {
                tvTerms.movementMethod = LinkMovementMethod.getInstance()
            }
        }

    fun setupTermsLinks(activity: Activity, termsUrl: String, privacyUrl: String) {
        // The four arguments put anchor tags around the terms URL, then around the privacy URL.
        val formattedText = SpannableString(
            HtmlCompat.fromHtml(
                resources.getString(R.string.terms_agree_terms_and_conditions)
                    .format(
                        "<a href='$termsUrl'>",
                        "</a>",
                        "<a href='$privacyUrl'>",
                        "</a>"
                    ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )

        tvTerms.setLinkTextColor(ContextCompat.getColor(context, android.R.color.black))

        // Each URLSpan is replaced by a LegalLinkSpan over the same range, so clicks run the
        // checks below.
        formattedText.getSpans(0, formattedText.length, URLSpan::class.java).forEach { span ->
            val start = formattedText.getSpanStart(span)
            val end = formattedText.getSpanEnd(span)
            val link = LegalLinkSpan(activity, span.url)
            formattedText.removeSpan(span)
            formattedText.setSpan(link, start, end, 0)
        }

        tvTerms.movementMethod = LinkMovementMethod.getInstance()
        tvTerms.text = formattedText
        // The content description uses the text with no links, as in init.
        cbTerms.contentDescription = resources.getString(R.string.terms_agree_terms_and_conditions)
            .format("", "", "", "")
    }

    /**
     * An inner class, so it reads the view's current country and context when clicked, not when
     * created.
     */
    inner class LegalLinkSpan(val activity: Activity, url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            country ?: run {
                Toast.makeText(
                    activity,
                    R.string.terms_choose_country_toast,
                    Toast.LENGTH_LONG
                ).show()

                return
            }

            if (context.isNetworkConnected()) {
                // The privacy URL is checked first, so if both URLs are equal, privacy wins; a URL
                // that matches neither does nothing.
                when (url) {
                    country!!.privacyUrl -> ItemActionHelper.openWebView(
                        activity,
                        "privacy",
                        url,
                        R.string.webview_privacy_title
                    )
                    country!!.termsUrl -> ItemActionHelper.openWebView(
                        activity,
                        "termsAndConditions",
                        url,
                        R.string.webview_terms_and_condition_title
                    )
                }
            } else {
                Toast.makeText(
                    activity,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun setMailConsentVisible(isVisible: Boolean) {
        // A hidden mail box is checked so that the AND in dispatchConsent depends only on terms; a
        // visible one starts unchecked.
        cbMailConsent.isChecked = !isVisible
        cbMailConsent.isVisible = isVisible
        tvMailConsent.isVisible = isVisible
    }

    fun showTermsConsent() {
        // Once shown, dispatchConsent requires a country and both boxes checked.
        cbTerms.visibility = VISIBLE
        tvTerms.visibility = VISIBLE
    }
}
