package com.app.tgtg.model.remote.support.request

import app.contactoptions.ContactReason
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A support ticket from a store (or about one, e.g. a store suggestion): the reason (the subject
 * is filled from its label before sending), the message and a reply address.
 */
@Serializable
data class BusinessSupportRequest(
    @SerialName("reason")
    var reason: ContactReason? = null,
    @SerialName("subject")
    var subject: String? = null,
    @SerialName("message")
    var message: String? = null,
    @SerialName("email")
    var email: String? = null
)
