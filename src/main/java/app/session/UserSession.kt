package app.session

import app.database.UserSession
import app.discover4.DiscoverSection
import java.util.concurrent.TimeUnit

class UserSession {

    var session: DiscoverSection? = null
    var userId: String? = app.database.UserSession.instance.user.userId

    companion object {
        @JvmField
        var lastRefreshTime: Long = 0

        val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10)

        /**
         * Single shared instance; userId is read from UserSession once, when this object is
         * first created.
         */
        @JvmField
        val INSTANCE = app.session.UserSession()
    }
}
