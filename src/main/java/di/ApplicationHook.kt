/*
 * Holds no state: each undeliverable error is logged at warning level with its stack trace and is
 * never rethrown.
 */
package di

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * The application's global RxJava error handler: errors that no subscriber can take any more
 * (a disposed screen's request failing late) are logged instead of crashing the app.
 */
object ApplicationHook : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.w(error, "Undeliverable RxJava error")
    }
}
