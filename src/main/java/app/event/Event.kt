/*
 * Lets one observer act on a LiveData value that is delivered again when another observer
 * subscribes.
 */
package app.event

/**
 * A value sent once through LiveData: whoever takes it first with getContentIfNotHandled gets it,
 * later readers get null.
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        // After the first read every call returns null, although content can still be read
        // directly.
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
