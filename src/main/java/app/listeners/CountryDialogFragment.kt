/*
 * A bottom sheet that completes a third-party sign-up. It shares the activity-scoped
 * OnboardingViewModel with its host, so the pending login and the chosen country are stored there
 * rather than in the fragment. When its view is created, it shows the current choice, shows the
 * spinner, observes countryList through ObserverDispatcher kind 2 and starts loadCountries. A
 * choice made in countryPopup comes back through onCountryPicked. Next starts signUpWithThirdParty
 * and closes the sheet.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.bottomsheet.CountryPopupWindow
import app.database.LocationService
import app.observers.ObserverDispatcher
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet shown when a Facebook or Google account has no account yet: the user picks the country
 * to sign up in (the device's network country first) and may opt in to the newsletter; the sign-up
 * runs in the host screen's OnboardingViewModel.
 */
class CountryDialogFragment : BottomSheetDialogFragment(), CountrySelectionHost {

    companion object {
        const val REQUEST_ID = 0
    }

    /**
     * activityViewModels returns the host's existing instance when there is one; the factory, and
     * with it the GPS reading, is used only if the activity has no instance yet.
     */
    val onboardingViewModel: OnboardingViewModel by activityViewModels {
        OnboardingViewModel.Factory(LocationService.getInstance(requireContext()).isGpsEnabled())
    }

    /**
     * This class never assigns it, so while it is null a tap on the country field does nothing.
     */
    @JvmField
    var countryPopup: CountryPopupWindow? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.country_dialog_fragment, container, false)

    /**
     * requireView throws if called before onCreateView has returned a view or after that view is
     * destroyed.
     */
    fun <T : View> findView(id: Int): T = requireView().findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findView<TextView>(R.id.countryField).setOnClickListener { field ->
            countryPopup?.show(field)
        }
        findView<Button>(R.id.btnNext).setOnClickListener {
            // Nothing happens until a country has been chosen; showCountries also keeps the button
            // disabled until then.
            val country = onboardingViewModel.countries ?: return@setOnClickListener
            onboardingViewModel.signUpWithThirdParty(
                country.iso,
                findView<CheckBox>(R.id.cbNewsletter).isChecked
            )
            // The sheet is dismissed as soon as the sign-up starts, so any error from it is
            // reported through the view model rather than in this sheet.
            dismiss()
        }
        showCountries(onboardingViewModel.countries)
        findView<View>(R.id.loading).visibility = View.VISIBLE
        onboardingViewModel.countryList.observe(viewLifecycleOwner, ObserverDispatcher(this, 2))
        onboardingViewModel.loadCountries()
    }

    /** Shows [country] as the chosen one; the sign-up can go on once there is one. */
    fun showCountries(country: Country?) {
        // A null country clears the field and disables Next.
        findView<TextView>(R.id.countryField).text = country?.displayName ?: ""
        findView<Button>(R.id.btnNext).isEnabled = country != null
    }

    /**
     * The choice is stored in the shared view model first, so Next reads the same country that is
     * shown.
     */
    override fun onCountryPicked(country: Country) {
        onboardingViewModel.countries = country
        showCountries(country)
    }
}
