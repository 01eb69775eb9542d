/*
 * Keeps a payment's last state change as two strings, decodable from JSON and passed between
 * components as a Parcelable.
 */
package com.app.tgtg.model.remote.order.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The last change of a payment's state: the state it changed to and when.
 */
@Serializable
data class LatestChange(
    @SerialName("state")
    val state: String? = null,
    @SerialName("time")
    val time: String? = null
) : Parcelable {

    /**
     * State is written before time; the creator reads them in the same order, so swapping either
     * side swaps the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state)
        parcel.writeString(time)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatestChange> {
            // readString gives back null where a null was written, so either field may come back
            // null.
            override fun createFromParcel(parcel: Parcel) =
                LatestChange(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<LatestChange>(size)
        }
    }
}
