package com.app.tgtg.activities.alrivel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import app.contactoptions.ContactReason
import contact.OrderExtra
import app.event.Event
import app.alrivel.JoinTgtgFragment
import app.auth2.applyStatusBarColor
import extensions.setOnClickAction as onClick

/**
 * Store Signup Intro Fragment
 * This is the first screen of the JoinTGG flow
 * It has a toolbar, a button to go to the next screen and a button to suggest a store
 * getViewModel().navigation is the live data that will trigger the navigation to the next screen
 * The suggest store button will navigate to the ContactUsActivity
 */
class AlriVelIntroFragment : JoinTgtgFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The status bar and toolbar are both set to beige so the intro header matches. The name
        // step sets them back to white.
        requireActivity().window.applyStatusBarColor(requireActivity(), R.color.background_beige)
        toolBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_beige))

        view.findViewById<View>(R.id.signUpButton).onClick {
            // Navigation goes through the shared view model's navigation event rather than the nav
            // controller directly.
            getViewModel().navigation.value = Event(R.id.action_alriVelMainFragment_to_alriVelNameFragment)
        }

        view.findViewById<View>(R.id.suggestStoreBtn).onClick {
            getViewModel()
            Log.d("AlriVelMainFragment", "store suggest click")
            // The contact form is opened with the store-suggestion reason, passed under the
            // "entryData" key.
            val entryData = OrderExtra(reason = ContactReason.STORE_SUGGESTION)
            val activity = activity as Activity
            val intent = Intent(activity, ContactUsActivity::class.java)
            intent.putExtra("entryData", entryData)
            // Because the activity's startActivityForResult is used, request code 1000 comes back
            // to the activity's onActivityResult, not to this fragment's.
            activity.startActivityForResult(intent, 1000)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.store_signup_main_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
