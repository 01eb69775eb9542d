/*
 * Serializable entry naming one supported bucket type and its display types, with both fields
 * defaulting to null.
 */
package com.app.tgtg.model.remote.discover.request

import app.discover4.DisplayType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportedBucket(
    val type: String? = null,
    @SerialName("display_types")
    val displayTypes: ArrayList<DisplayType>? = null
)
