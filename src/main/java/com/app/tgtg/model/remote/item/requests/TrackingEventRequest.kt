package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One tracking event: its type, its payload and when it happened (UTC and local time).
 */
@Serializable
data class TrackingEventRequest(
    @SerialName("event_type")
    val eventType: String,
    @SerialName("payload")
    val payload: JsonElement?,
    @SerialName("timestamp_utc")
    val timeStampUtc: String?,
    @SerialName("timestamp_local")
    val timeStampLocal: String?
)
