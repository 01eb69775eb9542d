/*
 * Presents one text field for an unlock code, filled from the intent's "code" extra, with a
 * continue button. Both the button and the keyboard action are handed to unlock listeners. Typing
 * hides the error text, and showError shows a fixed message. On resume, the keyboard opens after
 * half a second. Back either opens SolbeNiaActivity, when this is the task's root, or returns
 * normally, and the screen is finished in both cases.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import app.selsavio.unlock.UnlockEditorActionListener
import app.listeners.ClickListenerAdapter
import app.profile.HiltViewModelActivity
import app.selsavio.unlock.UnlockClickListener
import extensions.setOnClickAction
import app.auth2.EditableTextWatcher
import app.auth2.applyStatusBarColor
import app.auth2.hideKeyboard
import app.ui.binding.GenericInputBinding

class UnlockSelsaVioActivity : HiltViewModelActivity() {
    val viewModel = viewModels<UnlockSelsaVioViewModel>()
    lateinit var binding: GenericInputBinding
    private var textListenerAttached: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = GenericInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.applyStatusBarColor(this, android.R.color.white);

        // Without a "code" extra, the field starts empty.
        val invitationCode = if (intent.hasExtra("code")) intent.getStringExtra("code") else ""

        binding.toolbar.titleText.setText(R.string.unlock_hidden_store_header)
        binding.textField.setText(invitationCode)
        binding.textField.setHint(R.string.unlock_hidden_store_hint)
        binding.description.setText(R.string.unlock_hidden_store_description)
        // Plain text input with suggestions turned off, so the keyboard does not offer corrections
        // for the code.
        binding.textField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        binding.textField.isFocusable = true
        binding.textField.isFocusableInTouchMode = true

        binding.btnContinue.setOnClickAction(
            UnlockClickListener(
                this,
                binding
            )
        )
        binding.toolbar.backButton.setOnClickListener(ClickListenerAdapter { onBackPressed() })
        binding.textField.setOnEditorActionListener(UnlockEditorActionListener(binding, 1))

        // The flag ensures that at most one text watcher is added per activity instance.
        if (!textListenerAttached) {
            textListenerAttached = true
            // Every edit calls onTextChanged with 0, which is the index that hides the error text.
            binding.textField.addTextChangedListener(EditableTextWatcher { _ ->
                onTextChanged(
                    0
                )
            })
        }
        onContentReady()
    }

    /** The form is set up: its bottom button keeps clear of the navigation bar. */
    private fun onContentReady() = applyBottomNavMargins()

    /**
     * Only index 0 hides the error; any other value, including null, leaves it as it is.
     */
    private fun onTextChanged(pairIndex: Int?) {
        if(pairIndex == 0) binding.errorText.visibility = View.GONE
    }

    /**
     * pairIndex is not read, so the same message is shown for every index.
     */
    fun showError(pairIndex: Int) {
        binding.errorText.setText(R.string.unlock_hidden_store_error)
        binding.errorText.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // When nothing sits below this activity in its task, SolbeNiaActivity is started with
        // SHOW_UNLOCK_SUCCESS set to false. Leaving this screen therefore lands there.
        if (isTaskRoot) {
            val intent = Intent(this, SolbeNiaActivity::class.java)
            intent.putExtra("SHOW_UNLOCK_SUCCESS", false)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left);
        } else {
            super.onBackPressed()
        }
        // This runs on both paths, after any transition set in the root branch.
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right);
        hideKeyboard()
        // Finishing here also closes the screen in the root branch, where the only other step was
        // starting a new activity.
        finish()
    }

    override fun onResume() {
        super.onResume()

        // Focus and the keyboard are requested 500 ms after resume rather than at once. The posted
        // block still runs if the activity leaves within that time.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.textField.requestFocusFromTouch()
            binding.textField.showSoftInputOnFocus = true;
            val lManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            lManager.showSoftInput(binding.textField, 0)
        }, 500)
    }
}
