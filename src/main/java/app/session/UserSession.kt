package app.session

import app.database.UserDataManager
import app.discover4.DiscoverSection
import java.util.concurrent.TimeUnit

class UserSession {

    var session: DiscoverSection? = null
    var userId: String? = UserDataManager.user.userId

    companion object {
        var lastRefreshTime: Long = 0

        val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10)

        /**
         * Single shared instance; userId is read from UserDataManager once, when this object is
         * first created.
         */
        val INSTANCE = UserSession()
    }
}
