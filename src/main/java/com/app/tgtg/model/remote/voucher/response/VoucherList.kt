package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's vouchers; null when the answer has none.
 */
@Serializable
data class VoucherList(
    @SerialName("vouchers")
    var vouchers: ArrayList<Voucher>? = null
)
