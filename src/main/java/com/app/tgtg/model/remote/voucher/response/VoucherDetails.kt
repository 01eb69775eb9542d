/*
 * Decodes a voucher's full details and carries them through a Parcel as one JSON string made by
 * its own serializer. The nested Price and the enums need no parcel code, and a new @Serializable
 * field needs no parcel change. Fields absent from the JSON fall back to their defaults: itemsLeft
 * becomes 0 and filterType becomes NONE.
 */
package com.app.tgtg.model.remote.voucher.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.VoucherState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * A voucher in full: what it is, how many items it still covers and up to what price each, when
 * it is valid, in which country and which stores (filterType). Passed to the voucher screen as a
 * Parcelable, which carries it as its JSON.
 */
@Serializable
data class VoucherDetails(
    @SerialName("id")
    var id: String? = null,
    @SerialName("name")
    var name: String? = null,
    @SerialName("short_description")
    var shortDescription: String? = null,
    @SerialName("logo_url")
    var logo: String? = null,
    @SerialName("state")
    var state: VoucherState? = null,
    @SerialName("items_left")
    var itemsLeft: Int = 0,
    @SerialName("max_item_price")
    var maxItemPrice: Price? = null,
    @SerialName("valid_from")
    var validFrom: String? = null,
    @SerialName("valid_to")
    var validTo: String? = null,
    @SerialName("country_id")
    var countryId: String? = null,
    @SerialName("store_filter_type")
    var filterType: FilterType = FilterType.NONE,
    @SerialName("terms_link")
    var termsLink: String? = null
) : Parcelable {

    /**
     * This Json leaves out fields that hold their default value, and decoding restores those same
     * defaults, so the round trip keeps every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.encodeToString(serializer(), this))
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * On decoding, unknown keys are skipped instead of failing.
         */
        private val json = Json { ignoreUnknownKeys = true }

        @JvmField
        val CREATOR = object : Parcelable.Creator<VoucherDetails> {
            // Expects the string that writeToParcel wrote; a null string there throws.
            override fun createFromParcel(parcel: Parcel): VoucherDetails =
                json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<VoucherDetails>(size)
        }
    }
}
