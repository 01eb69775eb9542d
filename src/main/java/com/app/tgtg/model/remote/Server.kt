/*
 * Builds the API base URL from the chosen environment and moves that choice to and from JSON, with
 * fromJson turning bad input into null.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * A backend environment: an entry of the environment list and the current choice, kept as JSON in
 * the "currentServer" preference. The domain may carry its scheme (a local server over plain http);
 * without one https is used.
 */
@Serializable
data class Server(
    val name: String = "Production",
    val domain: String = "api.service.example",
    val production: Boolean = true
) {
    /**
     * Base URL for Retrofit, which requires the trailing "/".
     */
    val url: String
        get() {
            val base = if (domain.contains("://")) domain else "https://$domain"
            return if (base.endsWith("/")) base else "$base/"
        }

    fun toJson(): String = json.encodeToString(serializer(), this)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Null for a missing or unreadable value, so callers fall back to the default Server().
         */
        @JvmStatic
        fun fromJson(s: String?): Server? {
            // Both null and an empty string skip decoding; malformed JSON is caught below.
            if (s.isNullOrEmpty()) return null
            return try {
                json.decodeFromString(serializer(), s)
            } catch (e: Exception) {
                null
            }
        }
    }
}
