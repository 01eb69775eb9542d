/*
 * Creates the store and logs signup completion only on success. It then clears loading before
 * publishing the result as a one-shot event.
 */
package app.alrivel

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.event.Event

class CountryNextContinuation(private val viewModel: JoinTgtgViewModel) {

    suspend operator fun invoke() {
        val isSuccess = viewModel.createStore()
        if (isSuccess) AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_STORE_SIGNUP_COMPLETE)
        viewModel.loading.value = Event(false)
        viewModel.storeCreatedEvent.value = Event(isSuccess)
    }
}
