package com.app.tgtg.model.remote.privacy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks for a copy of the user's data, sent to the given email address, including the data held
 * under the device identifiers (either may be null).
 */
@Serializable
data class ExportUserRequest(
    @SerialName("email")
    val email: String,
    @SerialName("advertising_id")
    val advertisingId: String?,
    @SerialName("push_token")
    val pushToken: String?
)
