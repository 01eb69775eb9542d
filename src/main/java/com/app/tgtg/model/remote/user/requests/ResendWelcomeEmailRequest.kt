package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks to mail the welcome (email confirmation) message to the user again.
 */
@Serializable
data class ResendWelcomeEmailRequest(
    @SerialName("user_id")
    var userId: String
)
