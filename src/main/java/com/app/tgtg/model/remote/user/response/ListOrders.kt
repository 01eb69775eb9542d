/*
 * Decoded orders response; snake_case JSON keys map to properties through SerialName.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.Order
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only orders lacks a default, so decoding fails when its key is missing.
 */
@Serializable
data class ListOrders(
    @SerialName("current_time")
    var currentTime: String? = null,
    @SerialName("has_more")
    var hasMore: Boolean? = null,
    var orders: ArrayList<Order>,
)
