package com.app.tgtg.activities.postpurchase.phone

import android.os.Bundle
import app.database.UserSession
import app.drarefen.DrareFenModel
import app.drarefen.DrareFenPresenter
import app.drarefen.DrareFenView2
import app.navigation.DestinationNavigator
import app.obnedor.common.BaseActivity
import com.app.tgtg.R

/**
 * Post-purchase step asking for a phone number (prefix and number): continue saves it on the user
 * and goes on, later goes on without it. The form is DrareFenView2 with its presenter.
 */
class PhonePromptActivity : BaseActivity() {

    lateinit var view: DrareFenView2
    lateinit var presenter: DrareFenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val receiptId = intent.getStringExtra("RECEIPT_ID")
        val destinations = intent.getStringArrayListExtra("DESTINATIONS") ?: ArrayList()

        view = DrareFenView2(this)
        setContentView(view.root)
        presenter = DrareFenPresenter(view, DrareFenModel(this), DestinationNavigator(this, receiptId), destinations, this)
        view.setPresenter(presenter)
        // The prefix is suggested from the user's settings when they hold one.
        if (UserSession.instance.userSettings?.phoneCountryCodeSuggestion != null) {
            presenter.fillDefaultPrefix()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
