/*
 * Models a serializable response carrying one optional state string, defaulting to null when
 * missing.
 */
package com.app.tgtg.model.remote.solbenia.response

import kotlinx.serialization.Serializable

@Serializable
data class UnlockSelsaVioResponse(
    var state: String? = null
)
