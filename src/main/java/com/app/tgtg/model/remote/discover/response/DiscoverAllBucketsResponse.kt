/*
 * Decoded discover response with an optional availability status and a bucket list that must be
 * present for decoding to succeed.
 */
package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverAllBucketsResponse(
    @SerialName("item_availability_status")
    var itemAvailabilityStatus: String? = null,
    @SerialName("buckets")
    var discoverBuckets: ArrayList<DiscoverBucket>
)
