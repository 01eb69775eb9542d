/*
 * Serializable response holding one optional name, left null when the input omits it.
 */
package com.app.tgtg.model.remote.mapService.response

@kotlinx.serialization.Serializable
data class ReverseLookupResponse(
    var name: String? = null
)
