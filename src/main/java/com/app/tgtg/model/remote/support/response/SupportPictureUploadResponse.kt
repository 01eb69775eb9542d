package com.app.tgtg.model.remote.support.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ids under which uploaded support pictures were stored, to be named in the ticket.
 */
@Serializable
data class SupportPictureUploadResponse(
    @SerialName("file_ids")
    var fileIds: List<String>? = null
)
