/*
 * Builds one instance lazily on the first getInstance call, using double-checked locking. The
 * volatile field lets later callers skip the lock entirely.
 */
package app.auth2

/**
 * Holder of a singleton that needs an argument (usually a Context) to be built: the first call
 * builds it with [creator], later calls return the same instance. Used as a companion object:
 * `companion object : ThreadSafeLazy<LocationService, Context>(::LocationService)`.
 */
open class ThreadSafeLazy<T, A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            // Later arguments are ignored. If creator throws, it is kept, so the next call
            // retries. Once built, creator is dropped to release whatever it captured.
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

    fun getValue(arg: A): T = getInstance(arg)
}
