/*
 * Sends the user and origin of a single item call; the chainable setters change this instance and
 * return it.
 */
package com.app.tgtg.model.remote.item.requests

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the single item call: who asks and from where (for the distance).
 */
@Serializable
data class ItemRequest(
    @SerialName("user_id")
    var userId: String? = null,
    @SerialName("origin")
    var origin: LatLngInfo? = null
) {
    /**
     * Returns the same instance, not a copy, so a request already passed elsewhere changes too.
     */
    fun setUserId(userId: String?): ItemRequest = apply { this.userId = userId }
    fun setOrigin(origin: LatLngInfo?): ItemRequest = apply { this.origin = origin }
}
