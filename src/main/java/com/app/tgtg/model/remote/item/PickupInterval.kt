/*
 * Holds a time window as raw strings; parsing them is left to the code that reads them.
 */
package com.app.tgtg.model.remote.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A time window as two ISO-8601 date-times; either end may be missing.
 */
@Serializable
data class PickupInterval(
    @SerialName("start")
    var intervalStart: String? = null,
    @SerialName("end")
    var intervalEnd: String? = null
) {
    // Getter form, as the order lists call it.
    @JvmName("intervalStartOf") fun getIntervalStart(): String? = intervalStart
    @JvmName("intervalEndOf") fun getIntervalEnd(): String? = intervalEnd
}
