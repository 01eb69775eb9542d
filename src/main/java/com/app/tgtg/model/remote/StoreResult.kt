/*
 * Decodes a single store reply from JSON: one business record plus message and status code.
 */
package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.item.StoreInformation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys leave business and msg null and statusCode at 0.
 */
@Serializable
data class StoreResult(
    @SerialName("business")
    var business: StoreInformation? = null,
    @SerialName("msg")
    var msg: String? = null,
    @SerialName("status_code")
    var statusCode: Int = 0,
)
