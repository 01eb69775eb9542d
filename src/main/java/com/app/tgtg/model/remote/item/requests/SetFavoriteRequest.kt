package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Marks an item as favourite or not.
 */
@Serializable
data class SetFavoriteRequest(
    @Required
    @SerialName("is_favorite")
    val isFavorite: Boolean
)
