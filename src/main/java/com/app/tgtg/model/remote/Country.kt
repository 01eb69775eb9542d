package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A country the app runs in, from the app settings, with the terms and privacy pages that apply
 * there.
 */
@Serializable
data class Country(
    @SerialName("iso")
    var iso: String? = null,
    @SerialName("display_name")
    var displayName: String? = null,
    @SerialName("terms_url")
    var termsUrl: String? = null,
    @SerialName("privacy_url")
    var privacyUrl: String? = null,
    @SerialName("prompt_for_new_opt_in")
    var promptForNewOptIn: Boolean = true
)
