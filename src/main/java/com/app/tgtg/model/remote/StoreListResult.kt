/*
 * Holds one page of store results decoded from JSON, with the page number, limit, server time,
 * message and status code.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON take the defaults: an empty info list, null for the other nullable
 * fields, and status code 0.
 */
@Serializable
data class StoreListResult(
    @SerialName("info")
    var info: List<StoreInformation>? = arrayListOf(),
    @SerialName("page_no")
    var pageNo: Int? = null,
    @SerialName("limit")
    var limit: Int? = null,
    @SerialName("servertime_utc")
    var serverTime: String? = null,
    @SerialName("msg")
    var msg: String? = null,
    @SerialName("status_code")
    var statusCode: Int = 0,
)
