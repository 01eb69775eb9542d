/*
 * Holds the outcome of adding a voucher, a state plus optional details, and passes it through a
 * Parcel by writing it as one JSON string and decoding that string back with the same Json
 * settings.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.AddVoucherState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * When "state" is absent, decoding yields NOT_VALID, and when "voucher_details" is absent it
 * yields null.
 */
@Serializable
data class AddVoucherResponse(
    @SerialName("state")
    var state: AddVoucherState = AddVoucherState.NOT_VALID,

    @SerialName("voucher_details")
    var voucherDetails: VoucherDetails? = null,
) : Parcelable {

    // Parcelled as its JSON, so the parcel holds the same fields as the wire format.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.encodeToString(serializer(), this))
    }

    companion object {
        /**
         * Decoding skips keys that are not declared here instead of failing.
         */
        private val json = Json { ignoreUnknownKeys = true }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AddVoucherResponse> {
            override fun createFromParcel(parcel: Parcel): AddVoucherResponse =
                json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<AddVoucherResponse>(size)
        }
    }
}
