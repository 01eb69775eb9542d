package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A voucher of the user as listed; its details are fetched by id.
 */
@Serializable
data class Voucher(
    @SerialName("id")
    var id: String? = null,
    @SerialName("name")
    var name: String? = null,
    @SerialName("state")
    var state: VoucherState? = null
)
