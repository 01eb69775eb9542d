/*
 * Identifies which bucket to request: a type string plus an optional display type serialized as
 * display_type.
 */
package com.app.tgtg.model.remote.discover.request

import app.discover4.DisplayType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SingleBucketType(
    val type: String? = null,
    @SerialName(value = "display_type")
    val displayType: DisplayType? = null
)
