package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the token refresh call.
 */
@Serializable
data class RefreshToken @JvmOverloads constructor(
    @SerialName("refresh_token")
    var refreshToken: String? = null
) {
    // Sets the token and returns this, so the request can be built in one expression.
    fun setToken(token: String): RefreshToken = apply { refreshToken = token }
}
