/*
 * Carries a price calculation through a Parcel by writing it as one JSON string made with its own
 * serializer. That way the nested prices and tax lines need no parcel code of their own, and
 * reading decodes the string back with the same Json setup.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * What a given quantity of an item costs, with and without taxes and the tax lines in between.
 * Kept in the checkout's saved state, so it is Parcelable; it travels as its JSON.
 */
@Serializable
data class PriceCalculation(
    @SerialName("quantity")
    var quantity: Int = 0,
    @SerialName("price_excluding_taxes")
    var priceExcludingTaxes: Price? = null,
    @SerialName("price_including_taxes")
    var priceIncludingTaxes: Price? = null,
    @SerialName("sales_taxes")
    var salesTaxes: ArrayList<SalesTax>? = null,
    @SerialName("total_applied_taxes")
    var totalAppliedTaxes: Price? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.encodeToString(serializer(), this))
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Shared by both directions; on decoding, unknown keys are skipped instead of failing.
         */
        private val json = Json { ignoreUnknownKeys = true }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PriceCalculation> {
            // Expects the string that writeToParcel wrote; a null string there throws before any
            // decoding.
            override fun createFromParcel(parcel: Parcel): PriceCalculation =
                json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PriceCalculation>(size)
        }
    }
}
