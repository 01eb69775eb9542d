/*
 * Serializable Item list wrapper; a missing key decodes to an empty list.
 */
package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
data class ListItemResponse(
    var items:MutableList<Item> = mutableListOf<Item>()
)
