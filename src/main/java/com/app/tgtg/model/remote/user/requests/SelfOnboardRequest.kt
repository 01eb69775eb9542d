package com.app.tgtg.model.remote.user.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A business signing its store up from the app: the store and who to contact about it.
 */
@Serializable
data class SelfOnboardRequest(
    @SerialName("user_id")
    var userId: String?,
    @SerialName("store_name")
    var storeName: String?,
    @SerialName("email")
    var email: String?,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    @SerialName("country_id")
    var countryId: String? = null
)
