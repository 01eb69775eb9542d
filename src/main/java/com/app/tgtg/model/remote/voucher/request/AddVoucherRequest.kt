package com.app.tgtg.model.remote.voucher.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Adds the voucher with the given code to the user.
 */
@Serializable
data class AddVoucherRequest(
    @SerialName("user_id")
    val userId: String?,
    @SerialName("voucher_code")
    val voucherCode: String?
)
