/*
 * Holds the provider, card token and user id sent to delete a card; between Android components it
 * travels as one JSON string, encoded and decoded by the companion Json instance.
 */
package com.app.tgtg.model.remote.payment.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * cardIdentifier goes on the wire under the key provider_token, and any of the three fields may be
 * null.
 */
@Serializable
data class DeleteCardRequest(
    @SerialName("payment_provider")
    val paymentProvider: String?,

    @SerialName("provider_token")
    val cardIdentifier: String?,

    @SerialName("user_id")
    val userId: String?
) : Parcelable {

    // Parcelled as its JSON, so the parcel holds the same fields as the wire format.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.encodeToString(serializer(), this))
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DeleteCardRequest> {
            // Reads back the single string that writeToParcel wrote; a null string throws at !!,
            // and unknown JSON keys are skipped.
            override fun createFromParcel(parcel: Parcel): DeleteCardRequest =
                json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<DeleteCardRequest>(size)
        }
    }
}
