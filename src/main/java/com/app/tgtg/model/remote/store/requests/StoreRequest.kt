package com.app.tgtg.model.remote.store.requests

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the store call: who asks and from where (for the distance); the origin may be unknown.
 */
@Serializable
data class StoreRequest(
    @SerialName("user_id")
    val userId: String?,
    @SerialName("origin")
    val origin: LatLngInfo?
)
