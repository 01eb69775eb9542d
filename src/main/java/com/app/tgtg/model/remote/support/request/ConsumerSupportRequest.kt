package com.app.tgtg.model.remote.support.request

import app.contactoptions.ContactReason
import app.contactoptions.ContactTopic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A consumer's support ticket: the order it is about, the chosen topic or reason (the subject is
 * filled from its label before sending), the message, a reply address and uploaded picture ids.
 */
@Serializable
data class ConsumerSupportRequest(
    @SerialName("order_id")
    var orderId: String? = null,
    @SerialName("topic")
    var topic: ContactTopic? = null,
    @SerialName("reason")
    var reason: ContactReason? = null,
    @SerialName("subject")
    var subject: String? = null,
    @SerialName("message")
    var message: String? = null,
    @SerialName("email")
    var email: String? = null,
    @SerialName("file_ids")
    var fileIds: List<String>? = null
)
