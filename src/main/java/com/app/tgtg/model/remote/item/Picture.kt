package com.app.tgtg.model.remote.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An image served by the backend: its id and the URL of its current version.
 */
@Serializable
data class Picture(
    @SerialName("current_url")
    var currentUrl: String? = null,
    @SerialName("picture_id")
    var pictureId: String? = null
) {
    // Getter form, as the order lists call it.
    @JvmName("currentUrlOf") fun getCurrentUrl(): String? = currentUrl
}
