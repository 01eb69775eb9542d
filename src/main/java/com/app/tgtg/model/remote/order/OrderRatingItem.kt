/*
 * Gathers the user's scores and feedback into one body; every Rating starts at score 0, the
 * unrated value, so a part the user never touched reads as unrated.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's rating of a collected order: overall, the bag's content and the store's service,
 * with an optional text about the bag's contents.
 */
@Serializable
data class OrderRatingItem(
    @SerialName("overall")
    var overall: Rating = Rating(),
    @SerialName("content")
    var content: Rating = Rating(),
    @SerialName("service")
    var service: Rating = Rating(),
    @SerialName("bag_contents_description")
    var bagContentsDescription: String? = null,
    /** The backend values of the positive feedback tags picked on a good rating. */
    @SerialName("positive_rating_reasons")
    var positiveRatingReasons: List<String>? = null
) {
    /**
     * Copies into a new ArrayList, so later changes to the caller's list do not alter what is
     * stored.
     */
    fun setPositiveReasons(reasons: List<String>) {
        positiveRatingReasons = ArrayList(reasons)
    }
}
