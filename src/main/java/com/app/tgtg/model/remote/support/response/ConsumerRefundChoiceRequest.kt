package com.app.tgtg.model.remote.support.response

import com.app.tgtg.model.remote.support.RefundType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answers a refund offer, named by the uuid the support ticket's response carried.
 */
@Serializable
data class ConsumerRefundChoiceRequest(
    @SerialName("refunding_uuid")
    val refundingUuid: String?,
    @SerialName("refund_type")
    val refundType: RefundType
)
