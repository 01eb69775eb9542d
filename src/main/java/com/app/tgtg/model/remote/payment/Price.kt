/*
 * Holds one amount from the API and carries it between Android components as a Parcelable by
 * writing its three fields in a fixed order. With decimals 0 the minor units already are the major
 * unit, so 500 gives a value of 500.0.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An amount of money as integer minor units with the number of decimals that turns them into the
 * major unit: 1250 minor units with 2 decimals is 12.50 of the currency.
 */
@Serializable
data class Price(
    @SerialName("code")
    var currency: String? = null,
    @SerialName("decimals")
    var decimals: Int = 0,
    @SerialName("minor_units")
    var minorUnits: Int = 0
) : Parcelable {

    /** The amount in the major unit, e.g. 12.5 for 1250 minor units with 2 decimals. */
    val value: Double
        get() = minorUnits / Math.pow(10.0, decimals.toDouble())

    /**
     * The order here is the contract CREATOR reads back in; reordering only one side would swap
     * decimals and minor units.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeInt(decimals)
        parcel.writeInt(minorUnits)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            // Read in the order writeToParcel writes: currency, decimals, minor units.
            override fun createFromParcel(parcel: Parcel) =
                Price(parcel.readString(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Price>(size)
        }
    }
}
