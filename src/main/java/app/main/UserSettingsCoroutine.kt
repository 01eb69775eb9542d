/*
 * Refreshes the cached user settings after validating the token. When the request fails with HTTP
 * 401, it retries once after a successful token refresh. Every other failure, including a failed
 * refresh or retry, is swallowed and leaves UserSession's settings unchanged.
 */
package app.main

import app.auth2.TokenUtil
import app.challenge.ChallengeUtils
import app.database.UserSession
import com.app.tgtg.model.remote.UserSettings
import java.net.HttpURLConnection

suspend fun getUpdatedUserSettings(presenter: MainPresenter) {
    try {
        TokenUtil.validateToken()
        var userSettings: UserSettings

        try {
            userSettings = presenter.dataSource.getUserSettings()
        } catch (e: Exception) {
            if (ChallengeUtils.isHttpErrorWithCode(e, HttpURLConnection.HTTP_UNAUTHORIZED)) {
                if (TokenUtil.refreshToken()) {
                    userSettings = presenter.dataSource.getUserSettings()
                } else {
                    throw e
                }
            } else {
                throw e
            }
        }
        UserSession.instance.userSettings = userSettings
    } catch (e: Exception) {
        // Errors are ignored.
    }
}
