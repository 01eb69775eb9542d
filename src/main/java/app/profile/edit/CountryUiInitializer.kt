/*
 * Shows the country picker by reading the country list from the activity's view model and passing
 * it to the activity with the current ISO2 country code. If any step throws, it shows the
 * countries from the stored app settings instead.
 */
package app.profile.edit

import android.view.View
import databinding.AddressFormBinding
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

class CountryUiInitializer(
    private val activity: EditDataActivity,
    private val binding: AddressFormBinding
) {
    suspend operator fun invoke() {
        runCatching {
            val model = activity.viewModel()
            val countryList = model.getCountryList()
            binding.countryView.visibility = View.VISIBLE
            // A null list is replaced by an empty one, so the picker is still shown rather than
            // skipped.
            activity.showCountries(
                countryList ?: arrayListOf(),
                activity.viewModel().getCountryIso2()
            )
        }.onFailure {
            // Fall back to the countries from the stored app settings
            binding.countryView.visibility = View.VISIBLE
            // A null settings list also becomes empty.
            activity.showCountries(
                activity.viewModel().appSettingsStore.get().countries ?: arrayListOf(),
                activity.viewModel().getCountryIso2()
            )
        }
    }
}
