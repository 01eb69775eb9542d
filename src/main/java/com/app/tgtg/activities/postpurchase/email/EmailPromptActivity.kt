package com.app.tgtg.activities.postpurchase.email

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.obnedor.common.BaseActivity
import app.postpurchase.PostPurchaseRoute
import app.postpurchase.email.EmailPromptModel
import app.postpurchase.email.EmailPromptPresenter
import app.postpurchase.email.EmailPromptPresenterApi
import app.postpurchase.email.EmailPromptView
import app.ui.binding.EmailPromptBinding
import com.app.tgtg.R

/**
 * Post-purchase step asking for an email address to send the order confirmation to; continue
 * sends it (and goes on), skip goes on to the next destination without it.
 */
class EmailPromptActivity : BaseActivity(), EmailPromptView {

    lateinit var binding: EmailPromptBinding
    private var presenter: EmailPromptPresenterApi? = null

    /** The typed email address, without surrounding spaces. */
    val enteredEmail: String get() = binding.tfEmail.text?.toString()?.trim() ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.post_purchase_email_prompt_view, null, false)
        setContentView(binding.root)
        binding.tvError.visibility = View.GONE

        val receiptId = intent.getStringExtra("RECEIPT_ID") ?: ""
        val destinations = intent.getStringArrayListExtra("DESTINATIONS") ?: ArrayList()
        val emailPresenter = EmailPromptPresenter(
            this, EmailPromptModel(this), PostPurchaseRoute(this, receiptId), receiptId, destinations, this
        )
        setPresenter(emailPresenter)
        emailPresenter.showScreen()

        binding.btnPositive.setOnClickListener { presenter?.onPositiveClick() }
        binding.btnNegative.setOnClickListener { presenter?.onSkipClick() }
    }

    override fun setPresenter(presenter: EmailPromptPresenterApi) {
        this.presenter = presenter
    }

    override fun setTitle(titleId: Int) {
        binding.title.setText(titleId)
    }

    fun setHint(hintId: Int) {
        binding.tvHint.setText(hintId)
    }

    fun setSkipBtnText(textId: Int) {
        binding.btnNegative.setText(textId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
