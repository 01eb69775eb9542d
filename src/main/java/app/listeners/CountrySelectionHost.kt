/*
 * Implemented by CountryDialogFragment, which stores the chosen country and shows it.
 */
package app.listeners

import com.app.tgtg.model.remote.Country

/** A screen that takes the country picked in a CountryPopupWindow. */
interface CountrySelectionHost {
    fun onCountryPicked(country: Country)
}
