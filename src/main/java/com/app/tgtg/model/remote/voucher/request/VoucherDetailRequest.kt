package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fetches a voucher's details for the user.
 */
@Serializable
data class VoucherDetailRequest(
    @SerialName("user_id")
    val user: String?
)
