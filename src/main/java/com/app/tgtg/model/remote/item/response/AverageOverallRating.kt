package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Mean rating of an item, with the number of ratings and the months they span.
 */
@Serializable
data class AverageOverallRating(
    @SerialName("average_overall_rating")
    var rating: Double = 0.0,
    @SerialName("rating_count")
    var ratingCount: Int = 0,
    @SerialName("month_count")
    var monthCount: Int = 0
)
