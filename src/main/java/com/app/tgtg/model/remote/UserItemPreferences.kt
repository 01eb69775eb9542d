/*
 * Holds the recommendation choices and moves them to and from JSON with a lenient codec. copy() is
 * shallow: the copy shares these ArrayLists, so a list changed in place also changes the stored
 * object, and the equality check then sees no difference. Assigning a new list avoids this.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The user's recommendation preferences: item categories, diets and collection times, by name.
 * Screens edit a copy() and compare it with the stored one by equality.
 */
@Serializable
data class UserItemPreferences(
    @SerialName("enabled")
    var enabled: Boolean = true,
    @SerialName("item_categories")
    var itemCategories: ArrayList<String?> = arrayListOf(),
    @SerialName("diet_categories")
    var dietCategories: ArrayList<String> = arrayListOf(),
    @SerialName("collection_time_ranges")
    var collectionTimeRanges: ArrayList<String> = arrayListOf()
) {
    fun toJson(): String = json.encodeToString(serializer(), this)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        @JvmStatic
        fun fromJson(s: String): UserItemPreferences = json.decodeFromString(serializer(), s)
    }
}
