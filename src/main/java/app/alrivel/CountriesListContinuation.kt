/*
 * Fills the view model's country list from cached app settings, fetching and storing them first
 * when the cache is empty, and preselects the user's own country.
 */
package app.alrivel

import app.api.ApiClient
import app.database.AppSettingsManager
import app.database.UserSession

class CountriesListContinuation(private val viewModel: JoinTgtgViewModel) {

    suspend operator fun invoke() {
        try {
            if (AppSettingsManager.instance.getAppSettings().isEmpty()) {
                val appSettings = ApiClient.getInstance().apiService.getAppSettings()
                AppSettingsManager.instance.setAppSettings(appSettings)
            }
        } catch (ex: Exception) {
            // A failed settings fetch ends the call before the list or selection is touched.
            return
        }
        try {
            AppSettingsManager.instance.getSortedCountryList()?.forEach { country ->
                val iso = country.iso
                // Each match is assigned, so with duplicate ISO codes the last one wins.
                if (iso == UserSession.instance.user.countryIso) viewModel.selectedCountry = country
            }
            viewModel.countries.value = AppSettingsManager.instance.getSortedCountryList()
        } catch (ex: Exception) {
            // Ignored: the country list is left as it was.
        }
    }
}
