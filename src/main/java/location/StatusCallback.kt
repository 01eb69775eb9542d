/*
 * Holds no state of its own; each Status it receives is forwarded unchanged to resultCallback,
 * whether it reports success or failure.
 */
package location

import callbacks.TaskResultCallback
import com.google.android.gms.common.api.Status

/**
 * Callback handed to the location service; the Status it receives completes the caller's task.
 */
class StatusCallback(private val resultCallback: TaskResultCallback<*>) {

    fun onResult(status: Status) {
        resultCallback.onResult(status)
    }
}
