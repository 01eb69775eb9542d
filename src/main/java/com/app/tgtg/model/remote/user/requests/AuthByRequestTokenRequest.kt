package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logs in with the token, secret and verifier carried by an opened login link.
 */
@Serializable
data class AuthByRequestTokenRequest(
    @Required
    @SerialName("device_type")
    var deviceType: String? = "ANDROID",
    @SerialName("request_token")
    var requestToken: String?,
    @SerialName("request_token_secret")
    var requestTokenSecret: String?,
    @SerialName("verifier")
    var verifier: String?
)
