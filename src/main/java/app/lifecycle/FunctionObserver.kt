/*
 * Adapts a plain function into an Observer of Event wrappers, so observers of one-shot LiveData
 * events need not unwrap them themselves.
 */
package app.lifecycle

import androidx.lifecycle.Observer
import app.event.Event

/**
 * Observes one-time events and hands each content to the function once; handled events and null
 * contents are skipped.
 */
class FunctionObserver<T : Any>(private val action: (T) -> Unit) : Observer<Event<T?>> {
    override fun onChanged(value: Event<T?>) {
        value.getContentIfNotHandled()?.let(action)
    }
}
