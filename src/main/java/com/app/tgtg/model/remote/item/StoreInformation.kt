/*
 * Carries a store from the JSON responses to the screens. A Parcel holds it as one JSON string,
 * made and read by the companion's Json, so its nested items travel with it.
 */
package com.app.tgtg.model.remote.item

import com.app.tgtg.model.remote.item.response.Item
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import kotlinx.serialization.Serializable

/**
 * A store as the store endpoint and the discover feed return it, with its items when asked for.
 */
@Serializable
data class StoreInformation(
    @SerialName("store_id")
    var store_id: String? = null,
    @SerialName("store_name")
    var storeName: String? = null,
    @SerialName("branch")
    var branch: String? = null,
    @SerialName("tax_identifier")
    var taxIdentifier: String? = null,
    @SerialName("website")
    var website: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    @SerialName("email")
    var email: String? = null,
    @SerialName("store_location")
    var storeLocation: StoreLocation = StoreLocation(),
    @SerialName("logo_picture")
    var logoPicture: Picture = Picture(),
    @SerialName("cover_picture")
    var coverImage: Picture = Picture(),
    @SerialName("distance")
    var distance: Double = 0.0,
    @SerialName("items")
    var items: List<Item>? = null
) : Parcelable {
    /**
     * "Name - Branch", or the name alone when there is no branch.
     */
    val storeNameAndBranch: String
        get() = if (branch.isNullOrEmpty()) storeName ?: "" else "${storeName ?: ""} - $branch"

    // Passed between screens (e.g. to the store screen) as a Parcelable that carries its JSON.
    override fun describeContents(): Int = 0

    /**
     * flags is not read. Fields at their default are left out of the string and restored on
     * decode, so the store read back equals the one written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.encodeToString(serializer(), this))
    }

    companion object {
        /**
         * Unknown keys are skipped, so extra fields from the server or in a nested Item do not
         * fail decoding.
         */
        private val json = Json { ignoreUnknownKeys = true }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreInformation> {
            // readString()!! throws if the parcel holds no string, and a string that is not valid
            // StoreInformation JSON also throws.
            override fun createFromParcel(parcel: Parcel) = json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StoreInformation>(size)
        }
    }
}
