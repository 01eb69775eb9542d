/*
 * Shows the account details menu, whose three rows open the profile, payment detail and
 * recommendation screens. onCreate inflates the layout, stores the binding and sets up the clicks,
 * the status bar colour and a keyboard inset listener. onResume then uses the stored binding to
 * refresh the expired-payment marker, so it relies on onCreate having run first. Leaving through
 * either the system back or the toolbar arrow plays a slide-out animation.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import app.ui.binding.MenuBinding
import app.database.UserSession
import app.auth2.applyStatusBarColor
import extensions.setOnClickAction
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

class AccountDetailsActivity : BaseActivity() {
    companion object {
        /** Zero; read by the Java click dispatcher. */
        const val DEFAULT_VALUE = 0

        const val DEFAULT_FLAG = 0
    }

    private lateinit var binding: MenuBinding

    /**
     * The transition is set right after super so this screen slides out to the right. The toolbar
     * back arrow also goes through here, so it gets the same animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView below, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        with(MenuBinding.inflate(layoutInflater)) {
            // Kept in the lateinit field for onResume; reading the field before this assignment
            // would throw.
            binding = this
            setContentView(root)
            toolbar.title.setText(R.string.more_stuff_menu_item_account_details)
            miMyProfile.setOnClickAction { startActivity(Intent(this@AccountDetailsActivity, ProfileActivity::class.java)) }
            miPaymentMethods.setOnClickAction { startActivity(Intent(this@AccountDetailsActivity, PaymentDetailActivity::class.java)) }
            miRecommendations.setOnClickAction { startActivity(Intent(this@AccountDetailsActivity, RecommendationActivity::class.java)) }
            toolbar.back.setOnClickListener { onBackPressed() }
            applyStatusBarColor(window, this@AccountDetailsActivity, R.color.background_beige)
            setupImeWorkaroundForScrollableContainers(toolbar.toolbar, svMenuItems)
        }
    }

    /** The menu's bottom padding follows the soft keyboard, so no row stays hidden under it. */
    private fun setupImeWorkaroundForScrollableContainers(toolbar: View, scrollView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(scrollView) { view, insets ->
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // This replaces the bottom padding with the keyboard height; when the keyboard is
            // hidden the ime inset is 0, so the padding drops to zero.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, ime)
            // The insets are returned unchanged rather than consumed, so the scroll view's
            // children still receive them.
            insets
        }
    }

    /**
     * The == true check below counts missing user settings as having no expired payment methods.
     */
    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the expired-payment marker reflects changes made in
        // PaymentDetailActivity.
        binding.miPaymentMethods.setExpiredPaymentBreadcrumb(UserSession.instance.userSettings?.hasExpiredPaymentMethods == true)
    }
}
