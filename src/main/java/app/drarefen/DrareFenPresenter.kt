/*
 * Handles the phone-number prompt's buttons. Saving reads the prefix and number from the view,
 * checks them, then on the given scope runs updateUserAction on the IO dispatcher and hands its
 * result to the navigator. "Later" and dismiss move on with true and save nothing. The view must
 * be a DrareFenView2 and the model a DrareFenModel, since both are cast.
 */
package app.drarefen

import android.view.View

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.auth2.isInvalidPhoneNumber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.database.UserSession

import app.navigation.DestinationNavigator

class DrareFenPresenter(
    private val view: DrareFenView,
    private val model: DrareFenModelApi,
    private val resultCallback: DestinationNavigator,
    private val destinations: ArrayList<String>,
    private val scope: CoroutineScope
) : DrareFenPresenterApi {

    override fun onPositiveBtnClicked() {
        // The view is expected to be a DrareFenView2; any other view fails this cast.
        val phoneNum = (view as DrareFenView2).getPhoneNumber()
        var phonePref = (view as DrareFenView2).getPhonePrefix()
        // Makes the prefix start with a plus, e.g. "46" becomes "+46" while "+46" stays as is.
        if (!phonePref.startsWith("+")) phonePref = "+$phonePref"

        // An empty number shows the same error as an invalid one.
        if (phoneNum.isNotEmpty()) {
            // Validation runs on prefix and number joined, e.g. "+46" and "701234567" as
            // "+46701234567".
            if ((phonePref + phoneNum).isInvalidPhoneNumber()) {
                (view as DrareFenView2).showPhoneNumberError()
            } else {
                (view as DrareFenView2).binding.errorText.setVisibility(View.GONE)
                scope.launch {
                    // The network call runs on IO; the coroutine then resumes on the scope's own
                    // context to navigate.
                    val callSucceeded = withContext(Dispatchers.IO) {
                        updateUserAction(phonePref, phoneNum, model as DrareFenModel)
                    }
                    // Navigation happens whether the save succeeded or not. The result is passed
                    // along and the event is tracked afterwards in both cases.
                    resultCallback.navigateToNext(destinations, callSucceeded)
                    AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_PHONE_POST_PURCHASE_ADDED)
                }
            }
        } else (view as DrareFenView2).showPhoneNumberError()
    }

    /**
     * Throws if user settings or the country-code suggestion is null, because of the two !!
     * operators.
     */
    fun fillDefaultPrefix() {
        (view as DrareFenView2).setPhonePrefixCountry(UserSession.instance.userSettings!!.phoneCountryCodeSuggestion!!)
    }

    override fun onLaterClicked() {
        // "Later" passes true, the same value as a successful save.
        resultCallback.navigateToNext(destinations, true)
    }

    /** Closing the prompt skips it, like "later". */
    fun onDismissClicked() = onLaterClicked()
}
