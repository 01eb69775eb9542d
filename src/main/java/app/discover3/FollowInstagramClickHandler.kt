/*
 * Handles a tap in the not-live-here view: it logs a social-follow analytics event and opens the
 * user's instagramUrl with an ACTION_VIEW intent from the hosting activity.
 */
package app.discover3

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsManager
import app.database.UserSession
import app.obnedor.common.BaseActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

internal class FollowInstagramClickHandler(owner: DiscoverNotLiveHereView) : Function1<View, Unit> {
    public final val owner: DiscoverNotLiveHereView

    init {
        this.owner = owner
    }

    public final override fun invoke(view: View) {
        // userSettings is asserted non-null here; a null instagramUrl makes the tap do nothing,
        // and no event is logged.
        UserSession.instance.userSettings!!.instagramUrl?.let {
            AnalyticsManager.trackEventWithValue(
                AnalyticsEvent.ACTION_FOLLOW_ON_SOCIAL,
                "Type",
                "Instagram"
            )

            val activity: BaseActivity = FragmentComponentManager.findActivity(owner.context) as BaseActivity
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }
}
