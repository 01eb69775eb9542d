/*
 * The outcome reaches callback as a Status, which StatusCallback forwards to the caller's task.
 */
package location

import android.app.PendingIntent

/**
 * The bound location service: stops the updates delivered to a PendingIntent and reports the
 * outcome to the callback.
 */
interface LocationService {
    fun removeUpdates(pendingIntent: PendingIntent, callback: StatusCallback, packageName: String)
}
