package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to an email sign-up: like authByEmail, the state and the polling id of the mailed link.
 */
@Serializable
data class EmailSignupResponse(
    @SerialName("state")
    var state: String? = null,
    @SerialName("polling_id")
    var pollingId: String? = null
)
