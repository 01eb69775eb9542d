/*
 * Relays a country chosen in the country popup straight to the host's onCountryPicked callback,
 * adding nothing else.
 */
package app.listeners

import app.bottomsheet.CountryPopupWindow
import com.app.tgtg.model.remote.Country

class CountryChangeForwarder(private val owner: CountrySelectionHost) : CountryPopupWindow.OnCountrySelectedListener {
    override fun onCountrySelected(country: Country) {
        owner.onCountryPicked(country)
    }
}
