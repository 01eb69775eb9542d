package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Creates an account from a Facebook or Google account, in the chosen country.
 */
@Serializable
data class SignUpByThirdPartyRequest(
    @Required
    @SerialName("device_type")
    var deviceType: String? = "ANDROID",
    @SerialName("provider")
    var provider: String?,
    @SerialName("access_token")
    var accessToken: String?,
    @SerialName("country_id")
    var countryId: String?,
    @SerialName("newsletter_opt_in")
    var newsletterOptIn: Boolean = false
)
