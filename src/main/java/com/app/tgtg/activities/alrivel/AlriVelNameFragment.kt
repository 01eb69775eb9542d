/*
 * Collects the store name, stores it in the shared view model, and moves to the email step. Next
 * starts disabled and is enabled by typing. The status bar and toolbar are set to white when the
 * view is created.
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
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import app.event.Event
import app.alrivel.JoinTgtgFragment
import app.auth2.applyStatusBarColor
import extensions.setOnClickAction as onClick
import views.onTextChanged

/**
 * This fragment is used to allow users to enter their name when signing up.
 * When the user enters their name and clicks the "Next" button, the user is
 * redirected to the next fragment in the sign up flow.
 */
class AlriVelNameFragment : JoinTgtgFragment() {
    var nameField : EditText? = null
    var nextButton : Button? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.applyStatusBarColor(requireActivity(), android.R.color.white)
        toolBar.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))

        nameField = view.findViewById<EditText?>(R.id.nameEditField)
        // Next starts disabled, so the name step cannot continue until the text listener sees some
        // text.
        nextButton = view.findViewById<Button>(R.id.btnNext).apply {
            this?.isEnabled = false
        }
        nextButton?.onClick {
            hideKeyboard(activity)
            val viewModel = getViewModel()
            // The name is kept only in the view model for later steps. Navigation is posted as an
            // Event for the host to act on.
            viewModel.storeName = nameField?.text.toString()
            viewModel.navigation.value = Event(R.id.action_alriVelNameFragment_to_alriVelEmailFragment)
        }
        // Any non-empty text, even spaces only, enables Next. Clearing the field disables it
        // again.
        nameField?.onTextChanged{ nextButton?.isEnabled = (it.isNotEmpty()) }

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_NAME)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.store_signup_name_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
