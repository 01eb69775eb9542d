/*
 * Models a single-bucket discover request for kotlinx.serialization, nesting the paging and
 * bucket-type objects.
 */
package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is optional and defaults to null.
 */
@Serializable
data class DiscoverSingleBucketRequest(
    val origin: LatLngInfo? = null,
    val radius: Double? = null,
    @SerialName(value = "user_id")
    val userId: String? = null,
    val paging: SingleBucketPaging? = null,
    @SerialName(value = "bucket")
    val bucketType: SingleBucketType? = null
)
