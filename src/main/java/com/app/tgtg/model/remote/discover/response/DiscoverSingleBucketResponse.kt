package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of a single bucket, asked for by type and paging.
 */
@Serializable
data class DiscoverSingleBucketResponse(
    @SerialName("bucket")
    val bucket: DiscoverBucket
)
