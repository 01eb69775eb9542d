/*
 * Carries a coordinate through JSON and, as two doubles, through a Parcel.
 */
package com.app.tgtg.model.remote.item

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * A coordinate in degrees; both parts are always written.
 */
@Serializable
data class LatLngInfo(
    @Required
    var latitude: Double = 0.0,
    @Required
    var longitude: Double = 0.0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes two bare doubles, latitude first. createFromParcel reads them in this order, so the
     * two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLngInfo> {
            // Read in the order writeToParcel writes: latitude, then longitude.
            override fun createFromParcel(parcel: Parcel) = LatLngInfo(parcel.readDouble(), parcel.readDouble())

            // Array form required by Parcelable.Creator; its slots start as null.
            override fun newArray(size: Int) = arrayOfNulls<LatLngInfo>(size)
        }
    }
}
