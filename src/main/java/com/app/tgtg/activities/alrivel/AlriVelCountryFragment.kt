package com.app.tgtg.activities.alrivel

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import app.bottomsheet.ConfirmPopupBuilder
import app.bottomsheet.CountryPopupWindow
import kotlinx.coroutines.launch
import observers.observeEvent
import app.alrivel.ContinueAction
import app.alrivel.JoinTgtgFragment
import app.auth2.MainNavigator
import extensions.setOnClickAction as onClick

/**
 * This is a fragment that displays the country for store signup.
 * It includes a button for continuing, which asks the user to confirm the conversion to a store.
 */
class AlriVelCountryFragment : JoinTgtgFragment() {

    @JvmField
    var countryPopup: CountryPopupWindow? = null

    /** The country list shown below the country field, once the countries are loaded. */
    fun getCountryPopup(): CountryPopupWindow? = countryPopup
    private lateinit var countryField: TextView
    /** The country field while the view exists, as the Java observers read it. */
    @JvmField
    var countryText: TextView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.store_signup_country_view, container, false)

        val backIcon = view.findViewById<ImageView>(R.id.ivToolbarBack)
        backIcon.onClick { requireActivity().onBackPressed() }
        countryField = view.findViewById(R.id.countryField)
        countryText = countryField

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getViewModel().country.observe(viewLifecycleOwner) { country ->
            countryField.text = country
        }

        // The country list fills the popup that the country field opens.
        getViewModel().countries.observe(viewLifecycleOwner) { countries ->
            if (countries.isNullOrEmpty()) return@observe
            countryPopup = CountryPopupWindow(requireContext(), countries) { picked ->
                getViewModel().selectCountry(picked)
            }
        }
        countryField.onClick { countryPopup?.show(countryField) }

        // Once the store has been created, open the store tab of the main screen
        getViewModel().storeCreatedEvent.observeEvent(viewLifecycleOwner) { created ->
            if (!created) {
                Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
                return@observeEvent
            }
            // This cast assumes the fragment is hosted by AlriVelActivity. Any other host
            // throws ClassCastException here.
            val activity = (activity as AlriVelActivity)
            // RESULT_OK is set before finish() so that a caller that started this activity for a
            // result sees success.
            activity.setResult(Activity.RESULT_OK)

            // The filter and token keys are still put, with null values, so MainActivity receives
            // every key it reads.
            val intent = Intent(activity, MainActivity::class.java)
                .putExtra("DESTINATION", MainNavigator.Destination.MY_STORE)
                .putExtra("ACTION", MainNavigator.LaunchAction.NONE)
                .putExtra("FILTER", null as Parcelable?)
                .putExtra("TOKEN", null as String?)
            activity.startActivity(intent)
            // The transition only applies when it is overridden right after startActivity.
            activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out)
            // Finishing removes the signup screens, so pressing back in the main screen does not
            // return here.
            activity.finish()
        }

        val viewModel = getViewModel()
        // The load runs in the view model's scope, so it is not cancelled when this view is
        // destroyed. It runs again each time the view is recreated.
        viewModel.viewModelScope.launch {
            viewModel.loadCountries()
        }

        // The confirmation event is tracked when the dialog opens, not when the user confirms. The
        // conversion itself starts only from the dialog's positive action, ContinueAction.
        view.findViewById<Button>(R.id.btnNext).onClick {
            ConfirmPopupBuilder(requireActivity()).run {
                setTitle2(R.string.join_tgtg_convert_to_store_dialog_title)
                setTitle(R.string.join_tgtg_convert_to_store_dialog_description)
                setPositiveText(R.string.join_tgtg_convert_to_store_dialog_positive)
                positiveAction = ContinueAction(this@AlriVelCountryFragment)
                setNegativeText(R.string.join_tgtg_convert_to_store_dialog_negative)
                show()
            }

            AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_CONFIRMATION)
        }

        AnalyticsManager.trackEvent(AnalyticsEvent.SCREEN_STORE_SIGNUP_STORE_COUNTRY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countryText = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
