/*
 * Request body with a user id, an optional page, a size that defaults to 20 and optional paging,
 * serialized by kotlinx and also parcelable. writeToParcel and createFromParcel must keep the same
 * field order: userId, page, size, paging.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.item.requests.Paging
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListOrdersRequest(
    @SerialName("user_id")
    var userId: String? = null,
    var page: Int? = null,
    // Always written and must be present when decoding, despite the default
    @Required
    var size: Int = 20,
    var paging: Paging? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ListOrdersRequest> {
        override fun createFromParcel(parcel: Parcel): ListOrdersRequest {
            return ListOrdersRequest(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { Paging.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ListOrdersRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString((userId))
        // Writes a 1 flag and then the value, or a lone 0 for null. createFromParcel reads the
        // flag first, so a null page comes back as null rather than 0.
        page?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt((size))
        // Paging's own fields follow its 1 flag, so the reader hands the parcel straight to
        // Paging.createFromParcel.
        paging?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
