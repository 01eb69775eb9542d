/*
 * Wraps a plain lambda as a disposable Rx observer for streams that a screen follows.
 */
package reactive

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Follows an Rx stream (a screen's insets stream and the like), handing each value to [onEvent];
 * it is itself the subscription, so the screen disposes of it with its other disposables. Errors
 * and completion end the subscription without further calls.
 */
class EventObserver<T : Any>(private val onEvent: (T) -> Unit) : DisposableObserver<T>() {

    /**
     * Adapts an Rx Consumer to the lambda form. A checked exception thrown by accept propagates
     * out of onNext.
     */
    constructor(consumer: Consumer<in T>) : this({ value: T -> consumer.accept(value) })

    override fun onNext(value: T) {
        onEvent(value)
    }

    override fun onError(e: Throwable) {
        // The error is dropped here and not passed on.
        dispose()
    }

    override fun onComplete() {
        dispose()
    }
}
