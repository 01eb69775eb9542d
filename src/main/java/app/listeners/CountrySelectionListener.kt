/*
 * Passes a country picked in the country popup directly to the terms activity's selectCountry
 * method, with no filtering or checks.
 */
package app.listeners

import app.bottomsheet.CountryPopupWindow
import com.app.tgtg.activities.access.TermsAccessActivity
import com.app.tgtg.model.remote.Country

class CountrySelectionListener(private val activity: TermsAccessActivity) : CountryPopupWindow.OnCountrySelectedListener {
    override fun onCountrySelected(country: Country) {
        activity.selectCountry(country)
    }
}
