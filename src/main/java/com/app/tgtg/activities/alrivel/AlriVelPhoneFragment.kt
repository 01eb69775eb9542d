/*
 * Fills in the calling code and number from the shared view model and checks the combined number
 * when Next is tapped. A changed number is then saved through the view model; an unchanged one
 * navigates straight to the country step. Loading and navigation are driven by events posted on
 * that view model.
 */
package com.app.tgtg.activities.alrivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.alrivel.JoinTgtgFragment
import app.auth2.isInvalidPhoneNumber
import app.database.UserSession
import app.event.Event
import com.app.tgtg.R
import extensions.setOnClickAction as onClick
import kotlinx.coroutines.launch
import views.onTextChanged

/**
 * The phone step of the store sign-up: the country calling code and the number, saved on the user
 * when changed, then on to the country step.
 */
class AlriVelPhoneFragment : JoinTgtgFragment() {
    var codeField: EditText? = null
    var phoneField: EditText? = null
    var nextButton: Button? = null
    var errorView: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.store_signup_phone_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeField = view.findViewById(R.id.phoneCountryCodeEditField)
        phoneField = view.findViewById(R.id.phoneEditField)
        nextButton = view.findViewById(R.id.btnNext)
        errorView = view.findViewById(R.id.tvError)

        // Each observer fills its field only while it is empty, so later values never overwrite
        // what the user typed.
        getViewModel().phoneCountryCode.observe(viewLifecycleOwner) { code ->
            if (codeField?.text.isNullOrEmpty()) codeField?.setText(code)
        }
        getViewModel().phoneNumber.observe(viewLifecycleOwner) { number ->
            if (phoneField?.text.isNullOrEmpty()) phoneField?.setText(number)
            nextButton?.isEnabled = !phoneField?.text.isNullOrEmpty()
        }

        // Any edit hides the error and enables Next for a non-empty number; a failed check
        // disables Next until the next edit.
        phoneField?.onTextChanged {
            nextButton?.isEnabled = it.isNotEmpty()
            errorView?.visibility = View.INVISIBLE
        }

        nextButton?.onClick {
            // A leading plus is dropped, so the stored code is digits only; for example, "+45" and
            // "12345678" are checked as "+4512345678", and "45" is saved as the code.
            val code = codeField?.text?.toString()?.trim().orEmpty().removePrefix("+")
            val number = phoneField?.text?.toString()?.trim().orEmpty()
            // The number is checked with its calling code, as the phone library expects.
            if (isInvalidPhoneNumber("+$code$number")) {
                errorView?.visibility = View.VISIBLE
                nextButton?.isEnabled = false
                return@onClick
            }
            errorView?.visibility = View.INVISIBLE
            hideKeyboard(activity)

            val viewModel = getViewModel()
            val user = UserSession.instance.user
            // Only a changed number is saved; an unchanged one goes straight to the country step.
            if (number != user.phoneNumber || code != user.phoneCountryCode) {
                // Loading is posted before the save, which runs in the view model's scope, so it
                // outlives this view.
                viewModel.loading.value = Event(true)
                // The session user is changed in place before the save is sent.
                user.phoneNumber = number
                user.phoneCountryCode = code
                viewModel.viewModelScope.launch {
                    viewModel.submitPhone(user)
                }
            } else {
                viewModel.navigation.value = Event(R.id.action_alriVelPhoneFragment_to_alriVelCountryFragment)
            }
        }
    }
}
