/*
 * Shows one help-desk question with its answer, taken from the HelpDeskCategory parcel passed
 * under "faq" and the question at that category's selectedPosition. The parcel and the chosen
 * question are held in the SettingsViewModel as store and cache. The activity registers itself as
 * the view model's repository while it is alive and clears it in onDestroy. Button taps are
 * forwarded to the view model, and the AnswerView overrides open the follow-up screens with a
 * right-to-left slide. Without a usable extra it shows a generic error toast and closes.
 */
package com.app.tgtg.activities.helpdesk.ui

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.activities.alrivel.AlriVelActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.PrivacyActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import app.obnedor.common.BaseActivity
import contact.OrderExtra
import app.database.UserSession
import extensions.setOnClickAction
import extensions.setVisible
import app.helpdesk.HelpDeskCategory
import views.AnswerView
import app.auth2.applyStatusBarColor
import viewmodel.SettingsViewModel
import webview.showUrl

class AnswerActivity : BaseActivity(), AnswerView {

    private val viewModel: SettingsViewModel by viewModels()
    private val tvToolbarTitle: TextView get() = findViewById(R.id.tvToolbarTitle)
    private val ivToolbarBack: ImageButton get() = findViewById(R.id.ivToolbarBack)
    private val tvQuestion: TextView get() = findViewById(R.id.tvQuestion)
    private val tvAnswer: TextView get() = findViewById(R.id.tvAnswer)
    private val btnPositive: Button get() = findViewById(R.id.btnPositive)
    private val btnFollowOnInsta: Button get() = findViewById(R.id.btnFollowOnInsta)
    private val layoutNeedHelp: View get() = findViewById(R.id.layoutNeedHelp)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_desk_answer)
        window.applyStatusBarColor(this, android.R.color.white)

        // Both checks must pass before the non-null assertions below run; otherwise the else
        // branch closes the screen.
        if (intent.hasExtra("faq") && intent.getParcelableExtra<HelpDeskCategory>("faq") != null) {
            viewModel.store = intent.getParcelableExtra<HelpDeskCategory>("faq")!!
            // selectedPosition must be set and lie inside listOfQuestions, or this line throws
            // before anything is shown.
            viewModel.cache = viewModel.store!!.listOfQuestions[viewModel.store!!.selectedPosition!!]
            viewModel.repository = this

            viewModel.cache?.let {
                AnalyticsManager.trackEventWithValue(AnalyticsEvent.SCREEN_HELPCENTER_TOPIC, "Topic", it.trackingValue)
            }

            // A question with its own action button shows it labelled with btnTxt and hides the
            // need-help link, so only one call to action appears.
            if(viewModel.cache!!.shouldShowBtn) {
                btnPositive.setText(viewModel.cache!!.btnTxt!!)
                btnPositive.visibility = View.VISIBLE
                layoutNeedHelp.setVisible(false)
            }

            if(viewModel.cache!!.showInstagramBtn) {
                // userSettings must already be loaded; the Instagram button stays hidden when the
                // URL is null or empty.
                val url = UserSession.instance.userSettings!!.instagramUrl
                if(!url.isNullOrEmpty()) {
                    btnFollowOnInsta.visibility = View.VISIBLE

                    btnFollowOnInsta.setOnClickAction {
                        // The URL is read again at tap time rather than captured, so the value
                        // current at the click is opened.
                        UserSession.instance.userSettings!!.instagramUrl?.let {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                        }
                    }
                }
            }

            // A category without a title is treated as a broken state and crashes instead of
            // showing an empty toolbar.
            tvToolbarTitle.setText(viewModel.store?.category
                    ?: throw IllegalStateException("TOPIC HAS NOT BEEN SET!"))

            tvAnswer.setText(viewModel.cache!!.answer)
            // Both fields are string resource ids, and a title of 0 counts as unset; for example,
            // title 0 and question R.string.q show the question text as the heading.
            val titleTxt = if(viewModel.cache!!.title != 0) viewModel.cache!!.title else viewModel.cache!!.question
            tvQuestion.setText(titleTxt)

            layoutNeedHelp.setOnClickAction {
                viewModel.onContactClicked()
            }

            ivToolbarBack.setOnClickAction {
                onBackPressed()
            }

            btnPositive.setOnClickAction {
                viewModel.onActionClicked()
            }

            applyBottomNavMargins()
        } else {
            Toast.makeText(
                this,
                getString(R.string.generic_err_undefined_error),
                Toast.LENGTH_SHORT
            ).show()
            // Leaves the screen once the error toast is queued, since nothing can be displayed
            // without the parcel.
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        // The view model can outlive this activity across configuration changes, so the reference
        // is dropped here to avoid holding a destroyed screen.
        viewModel.repository = null
        super.onDestroy()
    }

    /**
     * The back transition slides the other way from the forward one, and finish() closes this
     * screen after super.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        finish()
    }

    /**
     * The contact screen receives the origin under the "entryData" key.
     */
    override fun openContactUs(contactOrigin: OrderExtra) {
        val contactUsIntent = Intent(this, ContactUsActivity::class.java)
        contactUsIntent.putExtra("entryData", contactOrigin)

        startActivityForResult(contactUsIntent, DEFAULT_REQUEST_CODE)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun openPrivacy() {
        startActivityForResult(Intent(this, PrivacyActivity::class.java), 2)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun openWebView(url: String, title: Int) {
        showUrl(this, "career", url, title)
    }

    override fun openOrderList() {
        startActivityForResult(Intent(this, OrderListActivity::class.java), DEFAULT_REQUEST_CODE)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun openAlriVel() {
        startActivityForResult(Intent(this, AlriVelActivity::class.java), 710)
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    companion object {
        /**
         * Shared request code used by the contact-us and order-list launches.
         */
        private const val DEFAULT_REQUEST_CODE = 1000
    }
}
