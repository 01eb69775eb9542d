/*
 * Carries the public app settings between the server, the preferences and the screens. fromJson
 * and toJson share one lenient Json instance, and the country helpers work on copies, so the
 * decoded list keeps the server's order.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Settings for everyone (fetched without authorization): the countries, the on-open message and
 * the window for rating notifications ("HH:mm"). Stored as JSON in the preferences.
 */
@Serializable
data class AppSettings(
    @SerialName("countries")
    var countries: ArrayList<Country>? = null,
    @SerialName("on_app_open_message")
    var onAppOpenMessage: String? = null,
    @SerialName("open_message_url")
    var openMessageUrl: String? = null,
    @SerialName("terms_url")
    var termsUrl: String? = null,
    @SerialName("purchase_rating_start")
    var purchaseRatingStart: String? = null,
    @SerialName("purchase_rating_end")
    var purhaseRatingEnd: String? = null
) {
    /**
     * True while there is no country list, the part of the settings that the screens need.
     */
    fun isEmpty(): Boolean = countries.isNullOrEmpty()

    /**
     * A copy of the countries sorted by display name (case-insensitive), empty when there are none.
     */
    fun getSortedCountries(): ArrayList<Country> =
        ArrayList((countries ?: arrayListOf()).sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.displayName ?: "" }))

    val sortedCountries: ArrayList<Country>
        @JvmName("sortedCountryList") get() = getSortedCountries()

    fun toJson(): String = json.encodeToString(serializer(), this)

    companion object {
        // Unknown keys are skipped, so new server fields do not break decoding. Fields still at
        // their null default are left out of toJson's output.
        private val json = Json { ignoreUnknownKeys = true }

        @JvmStatic
        fun fromJson(s: String): AppSettings = json.decodeFromString(serializer(), s)
    }
}
