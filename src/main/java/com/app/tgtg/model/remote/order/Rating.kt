package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

/**
 * A star score from 1 to 5; 0 means not rated yet.
 */
@Serializable
data class Rating(
    var score: Int = 0
)
