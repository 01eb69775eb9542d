package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logs in with a Facebook or Google account: the provider ("FACEBOOK", "GOOGLE") and its token.
 */
@Serializable
data class LoginByThirdPartyRequest(
    @Required
    @SerialName("device_type")
    var deviceType: String? = "ANDROID",
    @SerialName("provider")
    var provider: String?,
    @SerialName("access_token")
    var accessToken: String?
)
