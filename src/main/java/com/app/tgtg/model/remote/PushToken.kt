package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of savePushToken: the device's push token, sent under "push_token".
 */
@Serializable
data class PushToken(
    @SerialName("push_token")
    var token: String? = null
)
