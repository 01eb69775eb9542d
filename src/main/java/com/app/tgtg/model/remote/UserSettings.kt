/*
 * Holds the user's settings and moves them to and from the preferences as JSON. toJson and
 * fromJson share one lenient Json, and the two bounds decode as nested LatLngInfo objects.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Settings of the signed-in user: links, business mode, flags and a panic message. Stored as JSON
 * in the preferences; a missing key keeps its default.
 */
@Serializable
data class UserSettings(
    @SerialName("is_business")
    var isBusiness: Boolean = false,
    @SerialName("is_user_email_verified")
    var isUserEmailVerified: Boolean = false,
    @SerialName("has_any_vouchers")
    var hasAnyVouchers: Boolean = false,
    @SerialName("has_expired_payment_methods")
    var hasExpiredPaymentMethods: Boolean = false,
    @SerialName("can_show_best_before_explainer")
    var canShowBestBeforeExplainer: Boolean = false,
    @SerialName("panic_message")
    var panicMessage: String? = null,
    @SerialName("phone_country_code_suggestion")
    var phoneCountryCodeSuggestion: String? = null,
    @SerialName("bank_transaction_fee")
    var bankTransactionFee: String? = null,
    @SerialName("my_store_url")
    var myStoreUrl: String? = null,
    @SerialName("blog_url")
    var blogUrl: String? = null,
    @SerialName("careers_url")
    var careersUrl: String? = null,
    @SerialName("education_url")
    var educationUrl: String? = null,
    @SerialName("instagram_url")
    var instagramUrl: String? = null,
    @SerialName("terms_url")
    var termsUrl: String? = null,
    @SerialName("privacy_url")
    var privacyUrl: String? = null,
    /** South-west corner of the area the user's country covers (the location picker's start view). */
    @SerialName("bound_sw")
    var boundSw: com.app.tgtg.model.remote.item.LatLngInfo? = null,
    @SerialName("bound_ne")
    var boundNe: com.app.tgtg.model.remote.item.LatLngInfo? = null
) {
    /**
     * Fields at their default, including a null bound, are left out; a bound that is present is
     * written with both coordinates.
     */
    fun toJson(): String = json.encodeToString(serializer(), this)

    companion object {
        // Unknown keys are skipped, so a settings field added on the server does not break
        // decoding.
        private val json = Json { ignoreUnknownKeys = true }

        // Throws on malformed JSON, and also on a bound object missing latitude or longitude,
        // since LatLngInfo marks both @Required.
        @JvmStatic
        fun fromJson(s: String): UserSettings = json.decodeFromString(serializer(), s)
    }
}
