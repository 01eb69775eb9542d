package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Anonymous event of the cookie consent screen with the choices made.
 */
@Serializable
data class ConsentScreenEventRequest(
    @SerialName("user_unique_id")
    val userUniqueId: String? = null,
    @SerialName("event_type")
    val eventType: String? = null,
    @SerialName("user_device_id")
    val userDeviceId: String? = null,
    @SerialName("technically_necessary_cookies")
    val technicallyNecessaryCookies: Boolean? = null,
    @SerialName("performance_and_statistics_cookies")
    val performanceAndStatisticsCookies: Boolean? = null
)
