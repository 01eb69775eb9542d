/*
 * Schedules and cancels the order rating reminder. buildNotification reduces an order to a
 * PendingNotification of plain strings, and scheduleNotification turns that into a WorkManager
 * request whose input data RatingNotificationWorker reads back under its TITLE, TEXT and ORDER_ID
 * keys. Showing and cancelling both use RATING_NOTIFICATION_ID, so a new reminder replaces the one
 * already shown.
 */
package app.notification

import android.content.Context
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.app.tgtg.model.remote.Order
import java.util.concurrent.TimeUnit

/**
 * Local notifications about orders. Once the user has rated an order, the reminder to rate it is
 * no longer wanted: scheduleReminder takes a shown rating reminder away.
 */
class NotificationScheduler(context: Context) {
    /**
     * The application context is kept so that the singleton holds no activity; the given context
     * is used only when it has no application context.
     */
    @JvmField
    val context: Context = context.applicationContext ?: context

    fun scheduleReminder() {
        NotificationManagerCompat.from(context).cancel(RATING_NOTIFICATION_ID)
    }

    /** A notification about an order, to be shown later; tapping it opens the order. */
    class PendingNotification(val title: String, val text: String, val orderId: String)

    fun buildNotification(title: String, text: String, order: Order) = PendingNotification(title, text, order.orderId)

    /**
     * Shows the rating reminder at the given SystemClock.elapsedRealtime() time (at once if it has
     * passed), through WorkManager so it survives the app being closed.
     */
    fun scheduleNotification(notification: PendingNotification, atElapsedRealtime: Long) {
        /**
         * Example: a target 5000 ms ahead gives a 5000 ms delay; a target 2000 ms in the past
         * gives 0, not a negative delay.
         */
        val delay = maxOf(0L, atElapsedRealtime - SystemClock.elapsedRealtime())
        val request = OneTimeWorkRequest.Builder(RatingNotificationWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    RatingNotificationWorker.TITLE to notification.title,
                    RatingNotificationWorker.TEXT to notification.text,
                    RatingNotificationWorker.ORDER_ID to notification.orderId
                )
            )
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    companion object {
        /** Id under which the rating reminder is shown. */
        const val RATING_NOTIFICATION_ID = 1
        @JvmField
        var instance: NotificationScheduler? = null

        /**
         * Returns the stored instance if there is one; the context matters only on the first call.
         */
        fun getInstance(context: Context): NotificationScheduler =
            instance ?: NotificationScheduler(context.applicationContext ?: context).also { instance = it }
    }
}
