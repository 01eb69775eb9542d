/*
 * Shows the details of one consent category. It reads a CookieDetails from the "Details" intent
 * extra and builds the description list in code: a header for the category, then for each section
 * a header followed by one BulletTextView per bullet string resource. If the extra is missing or
 * null, it shows a generic error toast and closes.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import app.consent.TrackingConsentDetailBaseActivity
import com.app.tgtg.R
import consent.CookieDetails
import app.ui.binding.ToolbarScrollBinding
import app.auth2.applyStatusBarColor
import app.auth2.dpToPx
import widget.setTextStyle

class TrackingConsentDetailActivity : TrackingConsentDetailBaseActivity() {

    private lateinit var binding: ToolbarScrollBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.tracking_detail_view)

        window.applyStatusBarColor(this, android.R.color.white)

        // Both the key and a non-null value are required. The extra is then read again, so the
        // apply block below runs with a non-null detail.
        if (this.intent.hasExtra("Details")
            && this.intent.getParcelableExtra<CookieDetails>("Details") != null
        ) {
            val detail = this.intent.getParcelableExtra<CookieDetails>("Details")
            binding.backButton.setOnClickListener {
                onBackPressed()
            }

            // Cleared so that only the generated views remain in the container.
            binding.descriptionLayout.removeAllViews()

            detail?.apply {
                binding.toolbarTitle.setText(title)

                binding.descriptionLayout.addView(
                    createHeaderView(headerRes)
                )

                // The addView order is the on-screen order. For example, two sections with 2 and 3
                // bullets give 1 + (1+2) + (1+3) = 8 views.
                sections.forEach { paragraph ->
                    binding.descriptionLayout.addView(
                        createHeaderView(paragraph.headerRes)
                    )

                    paragraph.bulletRes.forEach { item ->
                        binding.descriptionLayout.addView(
                            BulletTextView(this@TrackingConsentDetailActivity).apply {
                                setTitle(item)
                            }
                        )
                    }
                }

                binding.descriptionLayout.requestLayout()
            }

            applyBottomNavMargins()
        } else {
            Toast.makeText(
                this,
                getString(R.string.generic_err_undefined_error),
                Toast.LENGTH_SHORT
            ).show()
            finishAfterTransition()
        }
    }

    /**
     * Builds one header TextView in the bold green style, with margins of 16 dp left and right, 8
     * dp top and 6 dp bottom, all converted to pixels.
     */
    private fun createHeaderView(@StringRes textRes: Int): TextView {
        return TextView(this).apply {
            setText(textRes)
            setTextStyle(R.style.body_bold_green)
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 6.dpToPx())
                }
        }
    }

    /**
     * The slide-back animation is applied after the default back handling, and finish is then
     * called as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_in_from_left_to_right,
            R.anim.slide_out_from_left_to_right
        )
        finish()
    }
}
