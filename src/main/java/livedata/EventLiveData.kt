/*
 * Every observer shares one pending flag. setValue raises it, and the first wrapped observer to be
 * notified clears it with compareAndSet, so with several observers only one of them receives each
 * value.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData for one-off events: each value set is handed to one observer once, so an
 * observer that subscribes again (e.g. after a configuration change) does not get it a second time.
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    /** observe under the name the checkout sheet registers its observers with. */
    fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

    /**
     * The flag is raised before notifying, because super.setValue dispatches synchronously to
     * active observers and they must see it set.
     */
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
