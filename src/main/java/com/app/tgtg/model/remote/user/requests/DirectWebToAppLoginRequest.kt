/*
 * Request body that sends a login token and a user id under snake_case JSON keys.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectWebToAppLoginRequest(
    @Required
    @SerialName("device_type")
    var deviceType: String? = "ANDROID",
    @SerialName("direct_web_to_app_login_token")
    var directWebToAppLoginToken: String,
    @SerialName("user_id")
    var userId: String
)
