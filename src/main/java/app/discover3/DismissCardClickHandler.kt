/*
 * Handles a tap on HowDoesItWorkCard's close button: it records the dismissal for the current
 * user, logs an analytics event, then runs the card's removal runnable if one is set.
 */
package app.discover3

import android.view.View
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.database.UserSession
import app.settings.AppSettings2

internal class DismissCardClickHandler(owner: HowDoesItWorkCard) : Function1<View, Unit> {
    public final val owner: HowDoesItWorkCard

    init {
        this.owner = owner
    }

    public final override fun invoke(view: View) {
        val userId = UserSession.instance.user.userId
        // The key is prefixed with the user id, so each user on the device keeps a separate
        // dismissed flag.
        AppSettings2.usersettings.edit().putBoolean("${userId}howDoesItworkCardDismissed", true).apply()
        AnalyticsManager.trackEventWithValue(AnalyticsEvent.ACTION_DISCOVER_CARD_DISMISSED, "Type", "How_It_Works")

        owner.selfRemovalRunnable?.let { it.run() }
    }
}
