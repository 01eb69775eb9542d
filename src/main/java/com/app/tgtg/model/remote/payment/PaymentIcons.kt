package com.app.tgtg.model.remote.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Remote icons of a payment method that has no drawable of its own, in two sizes.
 */
@Serializable
data class PaymentIcons(
    @SerialName("small_icons")
    val smallIcons: ArrayList<Icon>? = null,
    @SerialName("large_icons")
    val largeIcons: ArrayList<Icon>? = null
)
