/*
 * Only the latest event is held, because postValue replaces the pending value. Two events fired
 * before the main thread runs deliver only the second one.
 */
package app.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * App-wide one-time events (such as [DonationAvailableEvent]): a screen fires one, and whoever
 * observes [events] takes it once through Event.getContentIfNotHandled. Firing is safe from any
 * thread.
 */
object LiveEventEmitter {
    private val emitted = MutableLiveData<Event<Any>>()

    /**
     * This is exposed read-only, so only fireEvent can emit.
     */
    val events: LiveData<Event<Any>> get() = emitted

    fun fireEvent(event: Any) {
        emitted.postValue(Event(event))
    }
}
