/*
 * Bridges a callback that reports a Status to the task of the given TaskCompletionSource.
 */
package callbacks

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Completes a task from the Status a service call reports: success sets an empty result, any
 * other status fails the task with an ApiException carrying that status.
 */
class TaskResultCallback<T>(private val completionSource: TaskCompletionSource<T>) {

    fun onResult(status: Status) {
        if (status.isSuccess) {
            // A completion source completes only once, so a second onResult on the same instance
            // makes setResult or setException throw IllegalStateException.
            completionSource.setResult(null)
        } else {
            completionSource.setException(ApiException(status))
        }
    }
}
