/*
 * Shows a form for entering a voucher code, built on a shared one-field input layout and prefilled
 * from the optional "code" extra. The continue button, toolbar back button, the field's editor
 * action and its text changes each go to a shared handler built with this activity and a fixed
 * number. Each time the screen resumes, a keyboard action is posted to run 500 ms later. Back
 * navigation opens MainActivity when this screen is the task root.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import actions.ToolbarBackAction
import app.voucher.VoucherCodeEditorActionListener
import app.voucher.VoucherUiState
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import app.voucher.ShowCodeKeyboardAction
import app.authflow.MultiActionConsumer
import app.ui.callbacks.SearchActionConsumer
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import app.obnedor.common.BaseActivity
import app.listeners.ClickListenerAdapter
import app.auth2.EditableTextWatcher
import app.auth2.MainNavigator
import app.auth2.applyStatusBarColor
import app.auth2.hideKeyboard

class AddVoucherActivity : BaseActivity() {
    @JvmField val viewModel = viewModels<VoucherUiState>()
    /**
     * Set just before the text watcher is attached, so a second pass on the same instance would
     * not add a second watcher.
     */
    private var listenerAdded = false
    /**
     * msg is a string resource id; the error view is shown but never hidden here.
     */
    fun showError(msg: Int) {
        findViewById<TextView>(R.id.tvError).apply {
            text = resources.getString(msg)
            visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {

        // Without a previous screen in the task, go to the main screen instead
        if (isTaskRoot) {
            // The casts pick the Parcelable and String overloads of putExtra, since a bare null
            // would match several overloads.
            val mainIntent = Intent(this, MainActivity::class.java)
                .putExtra("DESTINATION", MainNavigator.Destination.DEFAULT)
                .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                .putExtra("FILTER", null as Parcelable?)
                .putExtra("TOKEN", null as String?)
            startActivity(mainIntent)
            overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_right_to_left, com.app.tgtg.R.anim.slide_out_from_right_to_left)
            finish()
        } else super.onBackPressed()

        // Runs after either branch, so the keyboard is hidden whichever way the screen closes.
        overridePendingTransition(com.app.tgtg.R.anim.slide_in_from_left_to_right, com.app.tgtg.R.anim.slide_out_from_left_to_right)
        hideKeyboard()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Falls back to an empty string only when the extra is missing entirely.
        val code = if (intent.hasExtra("code")) {
            intent.getStringExtra("code")
        } else ""
        setContentView(com.app.tgtg.R.layout.generic_input_template)
        findViewById<TextView>(R.id.tvToolbarTitle).setText(com.app.tgtg.R.string.payment_methods_add_voucher_button)
        findViewById<EditText>(R.id.textField).apply {
            setText(code)
            setHint(com.app.tgtg.R.string.voucher_add_title)
        }
        findViewById<TextView>(R.id.description).apply { setText(com.app.tgtg.R.string.voucher_add_voucher_description) }
        findViewById<EditText>(R.id.textField).apply {
            // Plain text with suggestions off, so the keyboard offers no word completions while a
            // code is typed.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

            isFocusable = true
            isFocusableInTouchMode = true
        }
      
        // Each handler gets this activity and a number, passed on unchanged.
        findViewById<Button>(R.id.btnContinue).setOnClickListener(ClickListenerAdapter(SearchActionConsumer(this, 3)))
        findViewById<ImageButton>(R.id.ivToolbarBack).setOnClickListener(ClickListenerAdapter(ToolbarBackAction(this, 5)))
        findViewById<EditText>(R.id.textField).setOnEditorActionListener(VoucherCodeEditorActionListener(this, 0))
        if (!listenerAdded) {
            listenerAdded = true


            findViewById<EditText>(R.id.textField).addTextChangedListener(EditableTextWatcher(MultiActionConsumer(this, 7)))
        }
        applyStatusBarColor(window, this, android.R.color.white)
        applyBottomNavMargins()
    }

    companion object {
        /** Kept for the shared result handlers, which read it. */
        const val INITIAL_STATE = 0
    }

    /** Looks up a view of the screen (the form the shared click handlers call). */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onResume() {
        super.onResume()

        // The no-argument Handler uses the calling thread's looper, which here is the main thread;
        // the action is posted again on every resume.
        Handler().postDelayed(ShowCodeKeyboardAction(this, 8), 500)

    }
}
