package com.app.tgtg.model.remote.hiddenstores.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlocks hidden stores with a code for the user.
 */
@Serializable
data class UnlockHiddenStoreRequest(
    @SerialName("code")
    val code: String?,
    @SerialName("user_id")
    val userId: String?
)
