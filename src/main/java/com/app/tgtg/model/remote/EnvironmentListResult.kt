/*
 * Holds the Server list decoded from serialized data.
 */
package com.app.tgtg.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list is read from the "entries" key.
 */
@Serializable
data class EnvironmentListResult(@SerialName("entries") val entries: List<Server>)
