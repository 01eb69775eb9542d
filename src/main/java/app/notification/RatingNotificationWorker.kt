/*
 * Runs as the WorkManager job that NotificationScheduler.scheduleNotification enqueues: it reads
 * the title, text and order id from its input data, builds a notification on the order_reminders
 * channel and posts it. Every path returns success, so WorkManager never retries the job.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Shows the reminder to rate a collected order (scheduled by NotificationScheduler) under
 * NotificationScheduler.RATING_NOTIFICATION_ID; tapping it opens the order.
 */
class RatingNotificationWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val context = applicationContext
        val manager = NotificationManagerCompat.from(context)
        // With notifications switched off for the app, the reminder is dropped, not kept for
        // later.
        if (!manager.areNotificationsEnabled()) return Result.success()
        // Channels exist only from Android O on; creating an existing channel again is allowed, so
        // this runs on every job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.order_toolbar_title), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The order id is null if the input data lacks it, and goes into the intent as it is.
        val intent = Intent(context, OrderActivity::class.java)
            .putExtra("ORDERID", inputData.getString(ORDER_ID))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The notification id doubles as the request code; with FLAG_UPDATE_CURRENT a later
        // reminder replaces the extras of the earlier intent, so a tap opens the newest order.
        val contentIntent = PendingIntent.getActivity(
            context, NotificationScheduler.RATING_NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_collected_circle_checkmark)
            .setContentTitle(inputData.getString(TITLE))
            .setContentText(inputData.getString(TEXT))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(NotificationScheduler.RATING_NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            // The notification permission was withdrawn meanwhile: nothing is shown.
        }
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "order_reminders"
        const val TITLE = "title"
        const val TEXT = "text"
        const val ORDER_ID = "orderId"
    }
}
