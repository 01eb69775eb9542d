/*
 * Shows a confirmation screen for one of two privacy actions, chosen by the "ACTION" extra through
 * viewModel.isDeleteAccount(). onCreate picks the delete-account or request-data texts, cover and
 * button style and hands them to setActionContent, which fills the views and shows the cancel
 * button only in delete mode. Pressing OK invokes DeleteAccountAction or SendDataAction with this
 * activity, while back and cancel leave with the reverse slide.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import com.app.tgtg.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.PrivacyActionBinding
import app.profile.HiltViewModelActivity
import androidx.core.content.ContextCompat
import app.alviza.DeleteAccountAction
import app.alviza.SendDataAction

@AndroidEntryPoint
class AlviZaActivity : HiltViewModelActivity() {
    val viewModel: AlviZaViewModel by viewModels()

    private lateinit var binding: PrivacyActionBinding
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // finish() only schedules closing, so the rest of onCreate still runs; with no extra,
        // isDeleteAccount() returns false and the send-data content is set.
        if (!intent.hasExtra("ACTION")) {
            finish()
        }
        
        // ViewBinding setup
        binding = PrivacyActionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Delete mode gets the warning button background, and request-data mode gets the main one.
        if (viewModel.isDeleteAccount()) {
            setActionContent(
                R.string.privacy_delete_account_title, 2131231033,
                R.string.privacy_delete_account_description, R.string.privacy_delete_account_positive_button,
                R.drawable.button_primary_warning_bg_states
            )
        } else {
            setActionContent(
                R.string.privacy_request_data_title, 2131231441,
                R.string.privacy_request_data_description, R.string.privacy_request_data_positive_button,
                R.drawable.button_primary_main_bg_states
            )
        }
        binding.toolbar.back.setOnClickListener {
            onBackPressed()
        }
        binding.btnOk.setOnClickListener {
            // The OK button deletes the account or, in the send-data case, requests the export.
            if (viewModel.isDeleteAccount()) {
                DeleteAccountAction(this@AlviZaActivity).invoke()
            } else SendDataAction(this@AlviZaActivity).invoke()
        }
        // Cancel acts only in delete mode; in the other mode setActionContent hides it.
        binding.btnCancel.setOnClickListener {
            if (viewModel.isDeleteAccount()) {
                onBackPressed()
            }
        }
    }

    private fun setActionContent(
        titleId: Int, coverId: Int, descriptionId: Int, positiveButtonTextId: Int,
        btnOkBgId: Int
    ) {
        binding.tvTitle.setText(titleId)
        // The cover ids are raw numbers of the original build; only a known drawable is shown.
        if (runCatching { resources.getResourceTypeName(coverId) }.getOrNull() == "drawable") binding.ivCover.setImageResource(coverId)
        binding.tvDescription.setText(descriptionId)
        binding.btnOk.setText(positiveButtonTextId)
        // The drawable is loaded with this activity as context, so the state-list background
        // resolves against the activity's theme.
        binding.btnOk.background = ContextCompat.getDrawable(this, btnOkBgId)
        // The cancel label is the delete-account negative text in both modes, though the button
        // only shows in delete mode.
        binding.btnCancel.setText(R.string.privacy_delete_account_negative_button)
        binding.btnCancel.visibility = if (viewModel.isDeleteAccount()) View.VISIBLE else View.GONE
    }

    fun showError(@StringRes errorResId: Int) {
        Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
    }
}
