/*
 * Handles the careers card's close button by storing a per-user dismissed flag, logging a
 * dismissal event typed as Careers, and handing the host's current row to its onRowSelected
 * callback.
 */
package app.discover3

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.view.View
import app.settings.AppSettings2
import app.database.UserSession

class CareersDismissHandler(val host: DiscoverCareersView) : (View) -> Unit {

    override fun invoke(v: View) {
        val editor = AppSettings2.usersettings.edit();
        // The key is prefixed with userId2, so each user's dismissal is kept apart.
        editor.putBoolean(UserSession.instance.userId2 + "_careersCardDismissed", true).apply();
        AnalyticsManager.trackEventWithValue(AnalyticsEvent.ACTION_DISCOVER_CARD_DISMISSED, "Type", "Careers");
        // discoverRow is lateinit, so the host must have been bound by setDiscoverRow before this
        // runs.
        host.onRowSelected.invoke(host.discoverRow);
    }

}
