package com.app.tgtg.model.remote.voucher

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A store named in a voucher's store filter.
 */
@Serializable
data class FilteredStore(
    @SerialName("store_id")
    var storeId: String? = null,
    @SerialName("name")
    var name: String? = null
)
