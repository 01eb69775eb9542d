/*
 * Holds the user profile and moves it to and from the preferences with one lenient Json. The
 * opt-in and country setters change the object in place, so a caller saves it again with toJson
 * after editing.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The signed-in user's profile as the server keeps it: name, contact data, country, the opt-ins
 * for newsletter and push notifications and the consents to data collection. Stored as JSON in
 * the preferences ("currentUser"); a missing key keeps its default.
 */
@Serializable
data class UserData(
    @SerialName("user_id")
    var userId: String = "",
    @SerialName("name")
    var name: String = "",
    @SerialName("email")
    var email: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    @SerialName("newsletter_opt_in")
    var newsletterOptIn: Boolean = false,
    @SerialName("push_notifications_opt_in")
    var pushNotificationsOptIn: Boolean = false,
    @SerialName("phone_country_code")
    var phoneCountryCode: String? = null,
    @SerialName("country_id")
    var countryIso: String? = null,
    @SerialName("allow_basic_data_collection")
    var allowBasicDataCollection: Boolean = true,
    @SerialName("allow_marketing_data_collection")
    var allowMarketingDataCollection: Boolean = true
) {
    /**
     * Function forms of the opt-in flags, reading and writing the same properties.
     */
    fun wantsNewsletter() = newsletterOptIn

    fun setWantsNewsletter(value: Boolean) {
        newsletterOptIn = value
    }

    fun wantsPushNotifications() = pushNotificationsOptIn

    fun setWantsPushNotifications(value: Boolean) {
        pushNotificationsOptIn = value
    }

    /**
     * Sets the country by its ISO code; "uk" is not an ISO code and is stored as "GB". A null
     * country keeps the current one.
     */
    fun setCountry(country: String?) {
        // Example: "UK" or "uk" is stored as "GB", "de" is stored unchanged, and null leaves
        // countryIso as it was.
        if (country == null) return
        countryIso = if (country.equals("uk", ignoreCase = true)) "GB" else country
    }

    /** The ISO code of the user's country, as the phone number formatting reads it (the region). */
    val countryCode: String?
        get() = countryIso

    /**
     * A user without an id is the signed-out placeholder.
     */
    fun isValid() = userId.isNotEmpty()

    /**
     * Fields still at their default are left out of the output, and fromJson fills them back in,
     * so a round trip gives an equal UserData.
     */
    fun toJson(): String = json.encodeToString(serializer(), this)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * The user while nobody is signed in.
         */
        @JvmStatic
        val emptyUserData: UserData
            get() = UserData()

        // Throws on malformed JSON or on a value of the wrong type; unknown keys are skipped.
        @JvmStatic
        fun fromJson(s: String): UserData = json.decodeFromString(serializer(), s)
    }
}
