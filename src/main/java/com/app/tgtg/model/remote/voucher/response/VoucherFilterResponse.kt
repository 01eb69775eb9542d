package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.FilteredStore
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The stores of a voucher's filter; the list that applies is the one its filter type names.
 */
@Serializable
data class VoucherFilterResponse(
    @SerialName("whitelist")
    var whitelist: Array<FilteredStore>? = null,
    @SerialName("blacklist")
    var blacklist: Array<FilteredStore>? = null
)
