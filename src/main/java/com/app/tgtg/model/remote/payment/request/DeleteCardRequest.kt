package com.app.tgtg.model.remote.payment.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Kotlin property cardIdentifier is sent as "provider_token", so renaming the property never
 * changes the wire key.
 */
@Parcelize
@Serializable
data class DeleteCardRequest(
    @SerialName("payment_provider")
    val paymentProvider: String?,

    @SerialName("provider_token")
    val cardIdentifier: String?,

    @SerialName("user_id")
    val userId: String?
) : Parcelable
