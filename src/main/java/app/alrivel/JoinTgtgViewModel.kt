/*
 * Holds the sign-up answers and events shared by the steps. The steps send their results through
 * the suspend submit functions to continuation objects. updateUserData and createStore make the
 * network calls. Both check the token first and turn any exception into a null or false result
 * instead of throwing. createStore reads email and phone from the session user, so the user update
 * must run before it.
 */
package app.alrivel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiClient
import app.auth2.TokenUtil
import app.database.UserSession
import app.event.Event
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest

/**
 * The store sign-up ("join", AlriVelActivity) shared by its steps: store name, email and phone
 * (saved on the user, user/v1/update), then the country, after which the store is created
 * (selfonboarding/v1/selfonboard).
 */
class JoinTgtgViewModel : ViewModel() {

    /**
     * Set by the store-name step and sent as the new store's name. Null if that step never set it.
     */
    var storeName: String? = null
    /**
     * Stays null until a country is picked. Its iso value becomes the store's country id.
     */
    var selectedCountry: Country? = null

    /** The countries a store can sign up in. */
    val countries = MutableLiveData<ArrayList<Country>?>()

    /** The name of the selected country. */
    val country = MutableLiveData<String>()

    /** The user's email, shown prefilled on the email step. */
    val email = MutableLiveData<String>(UserSession.instance.user.email ?: "")
    /**
     * The phone fields are filled from the session user when the ViewModel is created, with ""
     * when the user has no value.
     */
    val phoneNumber = MutableLiveData<String>(UserSession.instance.user.phoneNumber ?: "")
    val phoneCountryCode = MutableLiveData<String>(UserSession.instance.user.phoneCountryCode ?: "")

    /**
     * Steps observe this to show or hide their loading view. A failed updateUserData sends false.
     */
    val loading = MutableLiveData<Event<Boolean>>()

    /** The navigation action id of the next step. */
    val navigation = MutableLiveData<Event<Int>>()

    /** The result of creating the store: true when it was created. */
    val storeCreatedEvent = MutableLiveData<Event<Boolean>>()

    /**
     * The country label is set after the list loads. It is "" until a country has been selected.
     */
    suspend fun loadCountries() {
        CountriesListContinuation(this)()
        country.value = selectedCountry?.displayName ?: ""
    }

    /**
     * Sets the chosen country and the shown name together, so the two never differ. A null display
     * name shows "".
     */
    fun selectCountry(picked: Country) {
        selectedCountry = picked
        country.value = picked.displayName ?: ""
    }

    /**
     * Each submit call hands the work to its own continuation object, bound to this ViewModel.
     */
    suspend fun submitEmail(user: UserData) = EmailNextContinuation(this, user)()

    suspend fun submitPhone(user: UserData) = PhoneNextContinuation(this, user)()

    suspend fun submitCountry() = CountryNextContinuation(this)()

    /** Saves [user] (user/v1/update) and keeps the answer as the current user; null on failure. */
    suspend fun updateUserData(user: UserData): UserData? =
        try {
            // The token is checked first, and an exception there is handled the same way as a
            // failed request.
            TokenUtil.instance.validateToken()
            val updated = ApiClient.getInstance().apiService.updateUser(user)
            // The saved answer replaces the session user, and createStore later reads email and
            // phone from it.
            UserSession.instance.setUser(updated)
            updated
        } catch (e: Exception) {
            // On any failure the loading view is hidden here and the caller gets null.
            loading.value = Event(false)
            null
        }

    /** Creates the store of the current user from the answers of the steps. */
    suspend fun createStore(): Boolean =
        try {
            TokenUtil.instance.validateToken()
            // Email and phone come from the session user, not from the LiveData fields, so they
            // are whatever the last successful update saved.
            val user = UserSession.instance.user
            // countryId is null when no country was picked.
            ApiClient.getInstance().apiService.selfOnboard(
                SelfOnboardRequest(
                    userId = user.userId,
                    storeName = storeName,
                    email = user.email,
                    phoneNumber = user.phoneNumber,
                    countryId = selectedCountry?.iso
                )
            )
            // The store owner's settings (business flag, My Store page) before Main opens on My Store.
            app.user.UserService().getUserSettings()
            // True only when both the store request and the settings fetch succeeded.
            true
        } catch (e: Exception) {
            // Any failure, including one in the settings fetch after the store was created, gives
            // false. Loading is not reset here.
            false
        }
}
