/*
 * Decodes the answer to a consumer support ticket and passes it between screens as a Parcelable
 * that holds its single field.
 */
package com.app.tgtg.model.remote.support.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to a consumer support ticket. When support can refund the order right away it carries
 * the uuid under which the user's refund choice is sent; the answer is handed to the refund screen.
 */
@Serializable
data class ConsumerSupportResponse(
    @SerialName("refunding_uuid")
    var refundingUuid: String? = null
) : Parcelable {

    /**
     * Writes only refundingUuid; a null uuid is written as null, and CREATOR reads it back as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(refundingUuid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConsumerSupportResponse> {
            override fun createFromParcel(parcel: Parcel) = ConsumerSupportResponse(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ConsumerSupportResponse>(size)
        }
    }
}
