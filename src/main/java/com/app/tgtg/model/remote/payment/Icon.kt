package com.app.tgtg.model.remote.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A remote image of a payment method.
 */
@Serializable
data class Icon(
    @SerialName("url")
    val url: String? = null
)
