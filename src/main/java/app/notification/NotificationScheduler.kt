package app.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Local notifications about orders. Once the user has rated an order, the reminder to rate it is
 * no longer wanted: scheduleReminder takes a shown rating reminder away.
 */
class NotificationScheduler private constructor(val context: Context) {

    fun scheduleReminder() {
        NotificationManagerCompat.from(context).cancel(RATING_NOTIFICATION_ID)
    }

    companion object {
        /** Id under which the rating reminder is shown. */
        const val RATING_NOTIFICATION_ID = 1
        private var instance: NotificationScheduler? = null

        fun getInstance(context: Context): NotificationScheduler =
            instance ?: NotificationScheduler(context.applicationContext ?: context).also { instance = it }
    }
}
