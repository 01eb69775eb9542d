/*
 * Records whether consent settings were saved, whether technically necessary and marketing use are
 * allowed, and two collection timestamps, and carries them across Android Parcels. writeToParcel
 * and CREATOR.createFromParcel must handle the five fields in the same order and with the same
 * types, since a Parcel holds no field names. equals, hashCode and toString are written out field
 * by field.
 */
package app.model.filter

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

data class ConsentSettings(
	var isSettingsSaved: Boolean,
	@JvmField
	var isTechnicallyNecessaryAllowed: Boolean,
	@JvmField
	var isMarketingAllowed: Boolean,
	var basicDataCollectionTimestamp: Long,
	var marketingDataCollectionTimestamp: Long
): Parcelable {

	/**
	 * Compares all five fields, so two settings that differ only in a timestamp are unequal.
	 */
	override fun equals(other: Any?): Boolean {
		return  other is ConsentSettings
				&& isSettingsSaved == other.isSettingsSaved
				&& isTechnicallyNecessaryAllowed == other.isTechnicallyNecessaryAllowed
				&& isMarketingAllowed == other.isMarketingAllowed
				&& basicDataCollectionTimestamp == other.basicDataCollectionTimestamp
				&& marketingDataCollectionTimestamp == other.marketingDataCollectionTimestamp
	}

	override fun toString(): String {
		return "isSettingsSaved: $isSettingsSaved, isTechnicallyNecessaryAllowed: $isTechnicallyNecessaryAllowed, isMarketingAllowed: $isMarketingAllowed, allowBasicDataCollectionTimeStamp: $basicDataCollectionTimestamp, allowMarketingDataCollectionTimeStamp: $marketingDataCollectionTimestamp"
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Hashes the same five fields that equals compares, so equal settings always hash equally.
	 */
	override fun hashCode(): Int {
		return Objects.hash(isSettingsSaved, isTechnicallyNecessaryAllowed, isMarketingAllowed, basicDataCollectionTimestamp, marketingDataCollectionTimestamp)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {

		// Booleans go out as ints, 1 for true and 0 for false, followed by the two longs.
		parcel.writeInt(if (isSettingsSaved) 1 else 0)
		parcel.writeInt(if (isTechnicallyNecessaryAllowed) 1 else 0)
		parcel.writeInt(if (isMarketingAllowed) 1 else 0)
		parcel.writeLong(basicDataCollectionTimestamp)
		parcel.writeLong(marketingDataCollectionTimestamp)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ConsentSettings> = object : Parcelable.Creator<ConsentSettings> {
			override fun createFromParcel(parcel: Parcel): ConsentSettings {

				// Any non-zero int reads back as true, matching the 1 or 0 written in
				// writeToParcel.
				val isSettingsSaved = parcel.readInt() != 0
				val isTechnicallyNecessaryAllowed = parcel.readInt() != 0
				val isMarketingAllowed = parcel.readInt() != 0
				val basicDataCollectionTimestamp = parcel.readLong()
				val marketingDataCollectionTimestamp = parcel.readLong()

				return ConsentSettings(isSettingsSaved, isTechnicallyNecessaryAllowed, isMarketingAllowed, basicDataCollectionTimestamp, marketingDataCollectionTimestamp)
			}

			override fun newArray(size: Int): Array<ConsentSettings?> {
				return arrayOfNulls(size)
			}
		}
	}
}
