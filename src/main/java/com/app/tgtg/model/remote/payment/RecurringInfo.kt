package com.app.tgtg.model.remote.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Usage left on a method that pays more than once, such as a voucher: how many items it still
 * covers and the text to show for it, per payment type.
 */
@Serializable
data class RecurringInfo(
    @SerialName("items_left")
    val itemsLeft: Int = 0,
    @SerialName("display_values")
    val displayValues: Map<String, String>? = null
) {
    /**
     * The text to show for this method when it is used as the given type, or null if there is none.
     */
    fun getDisplayValue(type: PaymentType): String? = displayValues?.get(type.name)
}
