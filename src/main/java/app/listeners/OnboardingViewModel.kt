/*
 * The view model behind third-party login and sign-up, and behind the end of onboarding. A screen
 * starts the Facebook or Google SDK login when it sees a LoginRequest in state, then passes the
 * token to loginWithFacebook or loginWithGoogle. loginByThirdParty then reports one outcome:
 * tracking plus navigation, an error message, or a CountryDialogFragment when no account belongs
 * to the token. That dialog calls signUpWithThirdParty, which reuses the login kept in
 * pendingSignUp. Screens get the results through state, onboardingEvent and errorMessage.
 */
package app.listeners

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.api.ApiClient
import app.auth2.MainNavigator
import app.database.UserSession
import app.event.Event
import app.navigation.DialogEvent
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationState
import app.user.FacebookLoginHelper
import app.user.GoogleSignInHelper
import app.user.UserService
import app.user.loginByThirdPartySuspend
import com.app.tgtg.R
import com.app.tgtg.activities.access.SignUpOptionsActivity
import com.app.tgtg.activities.access.TermsAccessActivity
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerActivityNew
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import kotlinx.coroutines.launch

/**
 * The sign-up flow shared by the landing, onboarding and sign-up options screens: the chosen way
 * to sign up, the Facebook/Google login (auth/v3/loginByThirdParty) and where the user goes after
 * it. [isGpsEnabled] is read once when the screen creates the view model: without GPS the user
 * picks a location first.
 */
class OnboardingViewModel(private val isGpsEnabled: Boolean) : ViewModel() {

    /**
     * The factory is needed because the constructor takes the GPS flag. The cast is unchecked, so
     * it returns an OnboardingViewModel whatever class is asked for.
     */
    class Factory(private val isGpsEnabled: Boolean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OnboardingViewModel(isGpsEnabled) as T
    }

    /** A Facebook or Google login that the screen starts, since the SDKs need the activity. */
    class LoginRequest(val type: LoginType) : NavigationState

    /** Observed by the sign-up options screen. */
    val state = MutableLiveData<NavigationState>()

    /** Observed by the onboarding pager. */
    val onboardingEvent = NavigationChannel()

    /** A message id to show when a login failed. */
    val errorMessage = MutableLiveData<Event<Int>>()

    /** Gets the Google sign-in result (request 4321). */
    var resultHandler: GoogleSignInHelper? = null

    /** Gets the Facebook login results. */
    var callbackHolder: FacebookLoginHelper? = null

    /** The country picked for the sign-up, first the one of the device's network. */
    var countries: Country? = null

    /** The countries one can sign up in (app_settings); empty when they could not be loaded. */
    val countryList = MutableLiveData<ArrayList<Country>>()

    /**
     * One instance serves both the third-party login call and handleLogin during sign-up.
     */
    private val userService = UserService()

    /** A Facebook/Google account without an account in the app yet: signed up once a country is picked. */
    private var pendingSignUp: Triple<LoginType, String, String>? = null

    /**
     * The user chose a way to sign up ("Email", "Facebook" or "Google"); called once the consent
     * sheet has been answered.
     */
    fun trackSignUpClick(type: String) {
        // Any string other than "Facebook" or "Google", including "Email", leads to the terms
        // screen.
        state.value = when (type) {
            "Facebook" -> LoginRequest(LoginType.FACEBOOK_USER)
            "Google" -> LoginRequest(LoginType.GOOGLE_USER)
            else -> NavigationEvent(TermsAccessActivity::class.java)
        }
    }

    /** Logs in with the Google id token. */
    fun loginWithGoogle(idToken: String) = loginByThirdParty(LoginType.GOOGLE_USER, "GOOGLE", idToken)

    /** Logs in with the Facebook access token. */
    fun loginWithFacebook(accessToken: String) = loginByThirdParty(LoginType.FACEBOOK_USER, "FACEBOOK", accessToken)

    /**
     * provider is the uppercase name sent to the API. The token is kept beside it so a later
     * sign-up can send it again unchanged.
     */
    private fun loginByThirdParty(type: LoginType, provider: String, token: String) {
        // Only four callbacks act. onFavoriteToggled tracks a login and onItemUpdated tracks a
        // sign-up, and both then navigate. onErrorMessage starts the country step and
        // onPositionChanged posts an error id. The others do nothing.
        val listener = object : UserService.UserServiceListener {
            override fun onFavoriteToggled(holder: LoginType?, channelDetailId: String?) {
                // A null argument falls back to the type this call was made for, and to the source
                // "None".
                trackLoginEvent(holder ?: type, channelDetailId ?: "None")
                navigateAfterLogin()
            }

            override fun onItemUpdated(itemToClaim: LoginType?, channelDetailId: String?) {
                trackSignupEvent(itemToClaim ?: type, channelDetailId ?: "None")
                navigateAfterLogin()
            }

            // No account belongs to this token: the user picks a country to sign up with it.
            override fun onErrorMessage(errorResId: String?) {
                // Stored so that signUpWithThirdParty can send the same provider and token after a
                // country is chosen. postValue works from whatever thread makes the callback.
                pendingSignUp = Triple(type, provider, token)
                state.postValue(DialogEvent(CountryDialogFragment::class.java))
            }

            override fun onPositionChanged(units: Int?) {
                // A null id falls back to the generic undefined-error string.
                errorMessage.postValue(Event(units ?: R.string.generic_err_undefined_error))
            }

            override fun onCredentialsChanged(email: String?, password: String?) {}
            override fun onLoginSucceeded(email: String?, password: String?) {}
            override fun onAddressSaved(email: String?, password: String?) {}
            override fun onCountUpdated(numItemToClaim: Int?) {}
            override fun onLogout() {}
            override fun onTotalChanged(total: Int?) {}
            override fun onLimitChanged(limit: Int?) {}
            override fun onRefresh() {}
        }
        // Launched in viewModelScope, so the request is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            loginByThirdPartySuspend(
                listener,
                LoginByThirdPartyRequest(provider = provider, accessToken = token),
                userService
            )
        }
    }

    /** Loads the countries into [countryList]. */
    fun loadCountries() {
        viewModelScope.launch {
            // Any failure gives an empty list instead, so observers always receive a value.
            val countries = try {
                ApiClient.getInstance().apiService.getAppSettings().sortedCountries
            } catch (e: Exception) {
                ArrayList()
            }
            // Assigned through value because viewModelScope runs on the main thread.
            countryList.value = countries
        }
    }

    /**
     * Creates the account of the pending Facebook/Google login in [countryIso]
     * (auth/v3/signUpByThirdParty), then goes on like after a login.
     */
    fun signUpWithThirdParty(countryIso: String?, newsletterOptIn: Boolean) {
        // If no login is pending (no login ended without an account, or that login was already
        // used), the call does nothing.
        val (type, provider, token) = pendingSignUp ?: return
        viewModelScope.launch {
            try {
                val response = ApiClient.getInstance().apiService.signUpByThirdParty(
                    SignUpByThirdPartyRequest(
                        provider = provider,
                        accessToken = token,
                        countryId = countryIso,
                        newsletterOptIn = newsletterOptIn
                    )
                )
                // handleLogin judges the response. The pending login is cleared only on success,
                // so a failed attempt can be retried with the same token.
                if (userService.handleLogin(response)) {
                    pendingSignUp = null
                    // The source of a completed third-party sign-up is always "None" here.
                    trackSignupEvent(type, "None")
                    navigateAfterLogin()
                } else {
                    errorMessage.value = Event(R.string.generic_err_undefined_error)
                }
            } catch (e: UserService.UserException) {
                // A UserException is caught before the general Exception so it keeps its own
                // message. Without a message id, the servers-busy string is shown.
                errorMessage.value = Event(e.messageResId ?: R.string.generic_error_servers_are_busy)
            } catch (e: Exception) {
                // Any other failure, such as no network, gets the connection message.
                errorMessage.value = Event(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
            }
        }
    }

    fun trackSignupEvent(type: LoginType, source: String) {
        // Both events get the same properties, for example Type FACEBOOK_USER and Source None.
        val properties = mapOf("Type" to type.name, "Source" to source)
        AnalyticsManager.trackEvent(AnalyticsEvent.CORE_SIGNUP_COMPLETED, properties)
        AnalyticsManager.trackEvent(AnalyticsEvent.BRAZE_CORE_SIGNUP_COMPLETED, properties)
    }

    /**
     * A login is sent only as CORE_LOGGED_IN, while a sign-up is sent as two events.
     */
    fun trackLoginEvent(type: LoginType, source: String) {
        AnalyticsManager.trackEvent(
            AnalyticsEvent.CORE_LOGGED_IN,
            mapOf("Type" to type.name, "Source" to source)
        )
    }

    /** After a login: without GPS the location picker, else the main screen; sign-up is left. */
    fun navigateAfterLogin() {
        // isGpsEnabled was fixed when the view model was created, so turning GPS on later does not
        // change where the user goes.
        val event = if (!isGpsEnabled) {
            NavigationEvent(
                LocationPickerActivityNew::class.java,
                bundleOf("IS_ONBOARDING" to true),
                clearStack = true
            )
        } else {
            NavigationEvent(
                MainActivity::class.java,
                bundleOf(
                    "DESTINATION" to MainNavigator.Destination.DEFAULT,
                    "ACTION" to MainNavigator.LaunchAction.SHOW_SPLASH
                ),
                clearStack = true
            )
        }
        // This is called both from listener callbacks and from coroutines. Setting value is
        // allowed only on the main thread, so any other thread posts instead, and the value
        // arrives on a later pass of the main loop.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            state.value = event
        } else {
            state.postValue(event)
        }
    }

    /** The onboarding pages were skipped or seen: on to sign-up, or onwards when logged in. */
    fun finishOnboarding() {
        // Logged-in users skip sign-up. Here the location picker keeps the back stack, unlike the
        // one reached after a login.
        if (UserSession.instance.isLoggedIn()) {
            onboardingEvent.send(
                if (!isGpsEnabled) {
                    NavigationEvent(
                        LocationPickerActivityNew::class.java,
                        bundleOf("IS_ONBOARDING" to true)
                    )
                } else {
                    NavigationEvent(MainActivity::class.java, clearStack = true)
                }
            )
        } else {
            // A user who is not logged in goes to the sign-up options, and the stack is left in
            // place.
            onboardingEvent.send(NavigationEvent(SignUpOptionsActivity::class.java))
        }
    }
}
