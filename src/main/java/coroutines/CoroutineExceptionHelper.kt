/*
 * Passes a coroutine failure to the JVM's uncaught-exception handling for the calling thread.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

/** The last resort for a coroutine exception that no CoroutineExceptionHandler took. */
object CoroutineExceptionHelper {
    /** Hands the exception to the current thread's uncaught-exception handler, as an uncaught throw would. */
    @JvmStatic
    fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        // For a running thread with no handler of its own, Java returns the thread's ThreadGroup,
        // which then handles the exception.
        val handler = thread.uncaughtExceptionHandler ?: Thread.getDefaultUncaughtExceptionHandler()
        handler?.uncaughtException(thread, exception)
    }
}
