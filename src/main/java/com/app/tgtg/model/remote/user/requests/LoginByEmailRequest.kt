/*
 * Request body for an email-and-password login, serialized under snake_case keys.
 */
package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * device_type has no default here, so every caller must supply it.
 */
@Serializable
data class LoginByEmailRequest(
    @SerialName("device_type")
    var deviceType: String,
    @SerialName("email")
    var email: String? = null,
    @SerialName("password")
    var password: String? = null
)
