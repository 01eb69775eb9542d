package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of cancelling or aborting an order; the reason id is left out when there is none.
 */
@Serializable
data class CancelOrderRequest(
    @SerialName("cancel_reason_id")
    val cancelReasonId: String? = null
)
