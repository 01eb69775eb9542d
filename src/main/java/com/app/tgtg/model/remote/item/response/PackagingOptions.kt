/*
 * Each constant is read and written by its name, so the names must stay exactly as the JSON
 * carries them.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

/**
 * What the customer must or may bring to carry the food.
 */
@Serializable
enum class PackagingOptions {
    BAG_ALLOWED,
    MUST_BRING_BAG,
    MUST_BRING_PACKAGING,
    CANT_BRING_ANYTHING,
    ADDITIONAL_CHARGES_MANDATED,
    ADDITIONAL_CHARGES_MAY_APPLY,
    UNKNOWN
}
