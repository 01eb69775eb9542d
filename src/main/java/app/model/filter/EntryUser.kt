/*
 * Bundles an int type with optional name, email, password, access token and country ISO so a user
 * entry can pass through an Android Parcel. Every field defaults to 0 or null.
 */
package app.model.filter

import android.os.Parcel
import android.os.Parcelable

data class EntryUser(
	var type : Int = 0,
	var name : String? = null,
	var email : String? = null,
	var password : String? = null,
	var accessToken : String? = null,
	var countryIso: String? = null
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(type)
		parcel.writeString(name)
		parcel.writeString(email)
		parcel.writeString(password)
		parcel.writeString(accessToken)
		parcel.writeString(countryIso)
	}

	override fun describeContents() = 0

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<EntryUser> = object : Parcelable.Creator<EntryUser> {

			// Reads the int and then the five strings in the order writeToParcel wrote them, so a
			// null written comes back as null.
			override fun createFromParcel(parcel: Parcel) = EntryUser(
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)

			override fun newArray(size: Int) = arrayOfNulls<EntryUser>(size)

		}
	}
}
