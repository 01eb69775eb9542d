/*
 * Models a serializable response whose only field, state, stays null when the key is absent.
 */
package com.app.tgtg.model.remote.solbenia.response

import kotlinx.serialization.Serializable

@Serializable
data class RemoveSelsaVioResponse(
    var state: String? = null
)
