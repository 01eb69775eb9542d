package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * New tokens from a refresh; the lifetime of the access token is in seconds, null when not given.
 */
@Serializable
data class RefreshTokenResult(
    @SerialName("access_token")
    var accessToken: String? = null,
    @SerialName("refresh_token")
    var refreshToken: String? = null,
    @SerialName("access_token_ttl_seconds")
    var accessTokenTtlSeconds: Long? = null
)
