/*
 * Decodes the login answer into the tokens, the user count and the startup data bundle the app
 * starts from.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to a successful login: the tokens, how many users the account is signed in for, and
 * what the app needs to start (user, user settings, app settings).
 */
@Serializable
data class LoginResponse(
    @SerialName("access_token")
    var accessToken: String? = null,
    @SerialName("refresh_token")
    var refreshToken: String? = null,
    @SerialName("access_token_ttl_seconds")
    var accessTokenTtlSeconds: Long? = null,
    @SerialName("user_count")
    var userCount: Int? = null,
    @SerialName("startup_data")
    var startupData: StartupData = StartupData()
)

/**
 * startupData defaults to an empty StartupData, so it is never null even when the JSON lacks
 * startup_data. Each of its members may still be null.
 */
@Serializable
data class StartupData(
    @SerialName("user")
    var user: UserData? = null,
    @SerialName("user_settings")
    var userSettings: UserSettings? = null,
    @SerialName("app_settings")
    var appSettings: AppSettings? = null
)
