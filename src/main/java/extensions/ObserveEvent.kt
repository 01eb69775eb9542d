/*
 * Both overloads share one Kotlin name, and both parameter types erase to LiveData. The flag
 * overload is therefore exported to Java as observeFlag so the JVM signatures differ. Both skip
 * null values.
 */
package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.event.Event

/** Observes one-time events of [liveData]: each event's content reaches [action] once. */
fun <T> observeEvent(liveData: LiveData<Event<T>>, owner: LifecycleOwner, action: (T) -> Unit) {
    liveData.observe(owner) { event -> event?.getContentIfNotHandled()?.let(action) }
}

/** Observes a flag; null values are skipped. */
@JvmName("observeFlag")
fun observeEvent(liveData: LiveData<Boolean>, owner: LifecycleOwner, action: (Boolean) -> Unit) {
    liveData.observe(owner) { value -> value?.let(action) }
}
