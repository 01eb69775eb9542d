package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.Serializable

/**
 * Outcome of deleting a saved card; "success" (in any case) when it was deleted.
 */
@Serializable
data class DeleteCardResponse(
    var result: String? = null
)
