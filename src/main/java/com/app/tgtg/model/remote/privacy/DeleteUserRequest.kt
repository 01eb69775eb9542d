package com.app.tgtg.model.remote.privacy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks to delete the user's account and data, naming the device identifiers whose data goes too.
 * Either may be null when the device has none.
 */
@Serializable
data class DeleteUserRequest(
    @SerialName("advertising_id")
    val advertisingId: String?,
    @SerialName("push_token")
    val pushToken: String?
)
