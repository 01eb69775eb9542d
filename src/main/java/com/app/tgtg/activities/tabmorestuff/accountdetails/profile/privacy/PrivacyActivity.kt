/*
 * Shows the privacy settings menu and routes each row to a click handler built with this activity.
 * onCreate inflates the layout, colours the status bar, hides the delete-account row for business
 * users and hides the tracking row when isNotUsOrCanada() is false, then wires the rows and the
 * back arrow. startAlviZa opens AlviZaActivity through resultLauncher, so its result comes back to
 * the callback registered here, which closes this screen on RESULT_OK.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import com.adyen.checkout.card.MultiCallbackDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaActivity
import dagger.hilt.android.AndroidEntryPoint
import app.database.UserSession
import databinding.PrivacyViewBinding
import extensions.setOnClickAction as setClickListener
import extensions.setVisible
import privacy.DeleteAccountClick
import privacy.LicensesClick
import app.profile.HiltViewModelActivity
import privacy.PrivacyPolicyClick
import privacy.SendDataClick
import privacy.TrackingConsentClick
import app.auth2.applyStatusBarColor
import app.auth2.isNotUsOrCanada

@AndroidEntryPoint
class PrivacyActivity : HiltViewModelActivity() {

    /**
     * Registered as a field initializer, so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                finish()
            }
            // The export's result (1338) shows its success snackbar.
            MultiCallbackDispatcher(this, 0).onActivityResult(it)
        }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide-out animation runs in the reverse direction to the one used in
        // startAlviZa, so leaving mirrors entering.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    private lateinit var binding: PrivacyViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        // ViewBinding setup
        binding = PrivacyViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyStatusBarColor(window, this, android.R.color.white)
        
        binding.toolbar.title.setText(R.string.more_stuff_menu_item_privacy)
        
        // isBusiness != true treats missing settings as non-business: null settings or false show
        // the row, and only true hides it.
        binding.miDeleteAccount.setVisible(UserSession.instance.userSettings?.isBusiness != true)
        
        binding.miTracking.visibility =
            if (isNotUsOrCanada()) View.VISIBLE else View.GONE
            
        binding.miExportData.setClickListener(SendDataClick(this))
        binding.miDeleteAccount.setClickListener(DeleteAccountClick(this))
        binding.miPrivacyLink.setClickListener(PrivacyPolicyClick(this))
        binding.miThirdParty.setClickListener(LicensesClick(this))
        binding.miTracking.setClickListener(TrackingConsentClick(this))
        // The toolbar arrow reuses onBackPressed, so it gets the same reverse slide as the system
        // back.
        binding.toolbar.back.setOnClickListener {
            onBackPressed()
        }
        applyBottomNavMargins()
    }

    companion object {
        /** Zero; read by the Java click dispatchers. */
        const val DEFAULT_VALUE = 0
        @JvmField val defaultValue = DEFAULT_VALUE

        /**
         * The action string is passed under the "ACTION" key, which AlviZaViewModel reads
         * back through its SavedStateHandle.
         */
        fun startAlviZa(activity: PrivacyActivity, action: String) {
            val intent = Intent(activity, AlviZaActivity::class.java)
            intent.putExtra("ACTION", action)
            // Calling overridePendingTransition right after launch applies the right-to-left slide
            // to the transition just started.
            activity.resultLauncher.launch(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
