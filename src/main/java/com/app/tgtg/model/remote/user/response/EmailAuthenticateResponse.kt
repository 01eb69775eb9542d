package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to authByEmail: WAIT with the polling id of the mailed link or PIN, PARTNER with the
 * partner's login page, or TERMS when the terms must be accepted first.
 */
@Serializable
data class EmailAuthenticateResponse(
    @SerialName("state")
    var state: String? = null,
    @SerialName("polling_id")
    var pollingId: String? = null,
    @SerialName("partner_url")
    var partnerUrl: String? = null
)
