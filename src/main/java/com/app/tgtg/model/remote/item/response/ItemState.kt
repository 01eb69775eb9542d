/*
 * Serialized by constant name, so renaming a constant changes the JSON value it matches.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

/**
 * Sale state of an item; only AVAILABLE and FEW_LEFT can be bought.
 */
@Serializable
enum class ItemState {
    AVAILABLE,
    FEW_LEFT,
    SOLD_OUT,
    SALES_ENDED,
    INACTIVE_TODAY
}
