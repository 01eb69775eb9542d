/*
 * Serialized by constant name; ItemInformation and OrderRatingItem keep reasons as plain strings,
 * which compare with a constant's name.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

/**
 * Reasons customers give in positive ratings of an item.
 */
@Serializable
enum class PositiveRatingReasons {
    POSITIVE_FEEDBACK_DELICIOUS_FOOD,
    POSITIVE_FEEDBACK_FRIENDLY_STAFF,
    POSITIVE_FEEDBACK_GREAT_QUANTITY,
    POSITIVE_FEEDBACK_GREAT_VALUE,
    POSITIVE_FEEDBACK_GREAT_VARIETY,
    POSITIVE_FEEDBACK_QUICK_COLLECTION
}
