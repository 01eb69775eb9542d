/*
 * Decoded from the discover endpoints. One class serves every bucket type, so most fields are null
 * or empty for a given bucket. actions nests further DiscoverBucket objects, decoded the same way.
 * As a plain class rather than a data class, two buckets compare equal only when they are the same
 * object.
 */
package com.app.tgtg.model.remote.discover.response

import app.discover4.DiscoverBucket2
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One bucket of the discover feed. bucketType (ACTION, HEADER, ITEM, STORE) and displayType pick
 * the row that shows it; item buckets carry items, store buckets stores, a carousel action its
 * child actions. The texts are those of header and action cards. Its row title is the bucket title.
 */
@Serializable
class DiscoverBucket(
    @SerialName("bucket_type")
    val bucketType: String? = null,
    @SerialName("display_type")
    val displayType: String = "",
    @SerialName("filler_type")
    val fillerType: String = "",
    @SerialName("title")
    val bucketTitle: String? = null,
    @SerialName("subtext")
    val subtext: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("button")
    val button: String? = null,
    @SerialName("spacer")
    val spacer: String? = null,
    @SerialName("social_title")
    val socialTitle: String? = null,
    @SerialName("social_description")
    val socialDescription: String? = null,
    @SerialName("social_button")
    val socialButton: String? = null,
    @SerialName("job_context")
    val jobContext: String? = null,
    @SerialName("job_headline")
    val jobHeadline: String? = null,
    @SerialName("items")
    var items: ArrayList<Item>? = null,
    @SerialName("stores")
    var stores: ArrayList<StoreInformation>? = null,
    @SerialName("actions")
    val actions: ArrayList<DiscoverBucket>? = null,
    @SerialName("donation")
    val donation: Item? = null,
    @SerialName("rating_order")
    val ratingOrder: RatingOrder? = null
) : DiscoverBucket2() {

    /**
     * Runs after the constructor has set bucketTitle and copies it into title, which is inherited
     * from DiscoverBucket2. Each nested action copies its own title when it is decoded.
     */
    init {
        // The row title of the feed is the bucket's own title.
        title = bucketTitle
    }
}
