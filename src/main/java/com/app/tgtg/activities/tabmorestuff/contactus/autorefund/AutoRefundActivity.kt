/*
 * Refuses to open without the support ticket answer. Otherwise it wires AutoRefundView,
 * AutoRefundModel and a RequestDispatcher into an AutoRefundPresenter, which drives the refund
 * choice.
 */
package com.app.tgtg.activities.tabmorestuff.contactus.autorefund

import android.os.Bundle
import android.widget.Toast
import app.autorefund.AutoRefundModel
import app.autorefund.AutoRefundPresenter
import app.autorefund.AutoRefundView
import app.autorefund.RequestDispatcher
import app.obnedor.common.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse

/**
 * Choosing an automatic refund for a support ticket: refund to the original payment or no
 * refund. Opened by Contact us with the ticket's answer under "supportTicketResponse"; ends with
 * result 1002.
 */
class AutoRefundActivity : BaseActivity() {

    private lateinit var router: RequestDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val response = intent.getParcelableExtra<ConsumerSupportResponse>("supportTicketResponse")
        // Without the ticket answer nothing can be offered, so the screen shows a generic error
        // and closes; the return keeps the views from being built.
        if (response == null) {
            Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        val view = AutoRefundView(this)
        setContentView(view)
        // Type 0: the dispatcher ends this screen (finishWithResult).
        router = RequestDispatcher(this, 0)
        // No reference to the presenter is kept here; it receives the view, model, dispatcher and
        // answer.
        AutoRefundPresenter(this, view, AutoRefundModel(this), router, response)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The stay and top-to-bottom animations make the screen drop away downward.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
    }
}
