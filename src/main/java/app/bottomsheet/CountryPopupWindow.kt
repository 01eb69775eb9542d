/*
 * A modal list popup of the countries' names, in list order. A tap records the country in
 * selectedCountry, tells the listener and closes the list. selectedCountry starts from
 * getNetworkCountry, applied to a copy of the list. It stays null until the user picks a country
 * if that call finds none.
 */
package app.bottomsheet

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import app.auth2.getNetworkCountry
import com.app.tgtg.model.remote.Country

/**
 * A drop-down list of [countries]; a pick is kept in [selectedCountry] and passed to [listener].
 * The country of the device's network (or locale) is selected from the start when listed.
 */
class CountryPopupWindow(
    private val context: Context,
    val countries: List<Country>,
    private val listener: OnCountrySelectedListener
) {
    fun interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }

    @JvmField
    var selectedCountry: Country? = getNetworkCountry(context, ArrayList(countries))

    private var popup: ListPopupWindow? = null

    /** Opens the list below [anchor]. */
    fun show(anchor: View) {
        // Closes a popup that is still open so that repeated calls never stack two lists.
        popup?.dismiss()
        // A country without a display name shows its ISO code, and one with neither shows an empty
        // row.
        val names = countries.map { it.displayName ?: it.iso ?: "" }
        popup = ListPopupWindow(context).apply {
            setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, names))
            anchorView = anchor
            isModal = true
            // position indexes countries directly because names was built from the same list in
            // the same order.
            setOnItemClickListener { _, _, position, _ ->
                val country = countries[position]
                selectedCountry = country
                listener.onCountrySelected(country)
                // Inside apply this closes the ListPopupWindow itself, and the popup field keeps
                // referring to it until the next show or dismiss.
                dismiss()
            }
            show()
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }
}
