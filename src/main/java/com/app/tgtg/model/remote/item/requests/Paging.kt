/*
 * Holds the page a list continues from and passes it between components as a Parcelable, writing a
 * presence flag before the value so a null page survives the round trip.
 */
package com.app.tgtg.model.remote.item.requests

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a paged list continues.
 */
@Serializable
data class Paging(
    @SerialName("page")
    var page: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    // A 1 flag precedes a present page and a lone 0 marks null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Paging> {
        /**
         * Reads the flag first; the second readInt runs only when the flag is nonzero, in the
         * order writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): Paging =
            Paging(if (parcel.readInt() == 0) null else parcel.readInt())

        override fun newArray(size: Int): Array<Paging?> = arrayOfNulls(size)
    }
}
