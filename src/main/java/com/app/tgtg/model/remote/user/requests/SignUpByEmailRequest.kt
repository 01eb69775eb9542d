package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Creates an account for an email address, in the chosen country.
 */
@Serializable
data class SignUpByEmailRequest(
    @Required
    @SerialName("device_type")
    var deviceType: String? = "ANDROID",
    @SerialName("email")
    var email: String?,
    @SerialName("name")
    var name: String? = null,
    @SerialName("country_id")
    var countryId: String?,
    @SerialName("newsletter_opt_in")
    var newsletterOptIn: Boolean = false
)
