/*
 * Null events, and events whose getContentIfNotHandled gives null, are skipped; action runs only
 * on non-null content.
 */
package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.event.Event

/** Observes one-time events: each event's content reaches action once. */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, action: (T) -> Unit) {
    observe(owner) { event -> event?.getContentIfNotHandled()?.let(action) }
}
