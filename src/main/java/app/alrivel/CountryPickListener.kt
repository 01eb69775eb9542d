/*
 * Passes a country picked in the popup to the shared ViewModel.
 */
package app.alrivel

import app.bottomsheet.CountryPopupWindow
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment
import com.app.tgtg.model.remote.Country

/** The country picked in the store signup's country list becomes the signup's country. */
class CountryPickListener(private val fragment: AlriVelCountryFragment) : CountryPopupWindow.OnCountrySelectedListener {
    override fun onCountrySelected(country: Country) {
        // selectCountry stores the country and updates the shown country name at the same time.
        fragment.getViewModel().selectCountry(country)
    }
}
