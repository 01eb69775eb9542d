/*
 * Handles a tap on the careers card: when the session's user settings hold a careers URL, it logs
 * the careers action and opens that URL with a view intent started from the host view's activity.
 */
package app.discover3

import app.obnedor.common.BaseActivity
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.view.View
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.database.UserSession

class CareersClickHandler(val host: DiscoverCareersView) : (View) -> Unit {

    override fun invoke(v: View) {
        // The host's context is unwrapped to its activity, which is expected to be a BaseActivity;
        // any other activity type fails the cast.
        val baseActivity = FragmentComponentManager.findActivity(host.context) as BaseActivity
        val url = UserSession.instance.userSettings!!.careersUrl
        // With no URL the tap does nothing and no event is logged.
        if (url != null) {
            AnalyticsManager.trackEvent(AnalyticsEvent.ACTION_CAREERS);
            baseActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

}
