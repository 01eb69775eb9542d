package com.app.tgtg.model.remote.discover.request

import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks for the whole discover feed around an origin within a radius (km), for the bucket types
 * the app can show.
 */
@Serializable
data class DiscoverAllBucketsRequest(
    @SerialName("origin")
    val origin: LatLngInfo?,
    @SerialName("radius")
    val radius: Double,
    @SerialName("supported_buckets")
    val supportedBuckets: ArrayList<SupportedBucket>,
    @SerialName("user_id")
    val userId: String?,
    @SerialName("locale")
    val locale: String?,
    @SerialName("debug_mode")
    val debugMode: Boolean
)
