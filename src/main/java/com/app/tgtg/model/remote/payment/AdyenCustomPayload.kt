/*
 * Builds the payload for a card Adyen already stores and encodes it as the JSON string placed in
 * the authorization.
 */
package com.app.tgtg.model.remote.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Payload for paying with a card that Adyen already stores: the key (or method name) it is
 * paid under and the stored card's identifier. Sent as a JSON string inside the authorization.
 */
@Serializable
data class AdyenCustomPayload(
    @SerialName("key")
    val key: String? = null,
    @SerialName("card_identifier")
    val cardIdentifier: String? = null
) {
    /**
     * Uses the default Json, so null fields, being defaults, are left out of the string.
     */
    fun toJson(): String = Json.encodeToString(serializer(), this)
}
