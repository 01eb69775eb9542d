/*
 * Constant names are the card_status values the JSON carries.
 */
package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

/**
 * Whether a saved card can still be paid with; expired cards are listed but cannot be chosen.
 */
@Serializable
enum class CardStatus {
    ACTIVE,
    EXPIRED
}
