package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Logs in with the PIN mailed to the email address, under the polling id authByEmail gave.
 */
@Serializable
data class AuthByRequestPinRequest(
    @Required
    @SerialName("device_type")
    var deviceType: String? = "ANDROID",
    @SerialName("email")
    var email: String?,
    @SerialName("request_polling_id")
    var pollingId: String?,
    @SerialName("request_pin")
    var pin: String?
)
