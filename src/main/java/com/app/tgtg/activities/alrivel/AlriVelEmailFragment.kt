/*
 * Collects the store email, checks it, and then either submits a changed email through the shared
 * view model or moves straight on to the phone step. The Next button's state is set from three
 * places: the view model's email, typing, and the click check. Typing enables Next for any
 * non-empty text. A click that finds an invalid email shows the error and disables Next until the
 * text changes again.
 */
package com.app.tgtg.activities.alrivel

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.app.tgtg.R
import app.database.UserSession
import app.event.Event
import kotlinx.coroutines.launch
import app.alrivel.JoinTgtgFragment
import app.auth2.isInvalidEmail
import extensions.setOnClickAction as onClick
import views.onTextChanged

/**
 * This fragment handles the email input field during the sign up process.
 * It also handles the validation of the email, and displays an error message if the email is invalid.
 */
class AlriVelEmailFragment : JoinTgtgFragment() {
    /**
     * These views are looked up in onViewCreated and are null before that, so every use goes
     * through safe calls.
     */
    var emailField : EditText? = null
    var nextButton : Button? = null
    var errorView : TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailField = view.findViewById<EditText?>(R.id.emailEditField)
        nextButton = view.findViewById<Button>(R.id.btnNext)
        errorView = view.findViewById<TextView>(R.id.tvError)

        // Each emitted email overwrites the field. A non-null email also switches the title and
        // description to the email texts. Next is then enabled only if the field now holds a valid
        // email.
        getViewModel().email.observe(viewLifecycleOwner) { email ->
            emailField?.run{setText(email)}
            email?.let{
                view.findViewById<TextView>(R.id.title).setText(R.string.join_tgtg_email_title)
                view.findViewById<TextView>(R.id.description).setText(R.string.join_tgtg_email_description)
            }

            nextButton?.run{isEnabled = !isInvalidEmail(emailField?.text.toString())}
        }

        // Typing does not validate: any non-empty text enables Next, and the error stays hidden
        // until the next click checks it again.
        emailField?.run{
            onTextChanged{
                nextButton?.run{isEnabled = (it.isNotEmpty())}
                errorView?.run{visibility = View.INVISIBLE}
            }
        }

        nextButton?.onClick {
            val email = emailField?.text.toString()
            if(isInvalidEmail(email)) {
                errorView?.run{visibility = View.VISIBLE}
                nextButton?.run{isEnabled = false}
            } else {
                errorView?.run{visibility = View.INVISIBLE}
                hideKeyboard(activity)

                val viewModel = getViewModel()
                val email = emailField?.text.toString()

                // The email is compared with the session user's email. If it differs, the session
                // user's email is set in place, loading is shown and the user is submitted in a
                // coroutine. If it is unchanged, no request is made and the flow goes straight to
                // the phone step.
                val user = UserSession.instance.user
                if(email != user.email){
                    viewModel.loading.value = Event(true)
                    user.email = email
                    viewModel.viewModelScope.launch {
                        viewModel.submitEmail(user)
                    }
                } else {
                    viewModel.navigation.value = Event(R.id.action_alriVelEmailFragment_to_alriVelPhoneFragment)
                }
                // On the valid path Next is re-enabled, whether or not a submit was started.
                nextButton?.run{isEnabled = true}
            }
        }

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_EMAIL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.store_signup_email_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
