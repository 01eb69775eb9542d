/*
 * Works with any LiveData of Event<Throwable>; when getContentIfNotHandled returns null, nothing
 * is passed on, so the handler never receives null.
 */
package events

import androidx.lifecycle.Observer
import app.event.Event

/**
 * Observes one-time errors: each error reaches the handler once (a re-delivered, already handled
 * event is skipped).
 */
class ErrorObserver(private val handler: (Throwable) -> Unit) : Observer<Event<Throwable>> {
    override fun onChanged(value: Event<Throwable>) {
        value.getContentIfNotHandled()?.let(handler)
    }
}
