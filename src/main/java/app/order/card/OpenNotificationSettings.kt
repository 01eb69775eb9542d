/*
 * Opens the phone's notification settings screen for this app when invoked as the positive action
 * of the card's popup, then records an analytics event.
 */
package app.order.card

import android.app.Activity
import android.content.Intent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager

/**
 * Opening notification settings of the phone
 */
class OpenNotificationSettings(private val card: OrderReminderCard) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        // The package is put under both the older extra keys and the provider key, because
        // different Android versions read different ones.
        intent.putExtra("app_package", card.context.packageName)
        intent.putExtra("app_uid", card.context.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", card.context.packageName)
        (card.context as Activity).startActivity(intent)
        AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_ORDER_NOTIFICATION_SETTINGS)
    }
}
