package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks whether the login link mailed for this polling id has been opened yet.
 */
@Serializable
data class AuthByRequestPollingIdRequest(
    @Required
    @SerialName("device_type")
    var deviceType: String? = "ANDROID",
    @SerialName("email")
    var email: String?,
    @SerialName("request_polling_id")
    var pollingId: String?
)
