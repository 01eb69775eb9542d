package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fetches the stores of a voucher's store filter for the user.
 */
@Serializable
data class VoucherFilterRequest(
    @SerialName("user_id")
    val user: String?
)
