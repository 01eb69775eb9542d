/*
 * Request body holding one nullable user id, serialized under the key user_id. It also passes
 * between Android components as a Parcel that holds just that one string.
 */
package com.app.tgtg.model.remote.order.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ListActiveOrdersRequest(
    @SerialName("user_id")
    var userId: String?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ListActiveOrdersRequest> {
        override fun createFromParcel(parcel: Parcel): ListActiveOrdersRequest {
            return ListActiveOrdersRequest(
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ListActiveOrdersRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The only value written, so createFromParcel must read back exactly one string.
        parcel.writeString((userId))
    }
}
