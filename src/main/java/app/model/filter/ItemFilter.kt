/*
 * Describes an item filter made of a hide-sold-out flag, a time window in hours and minutes, food
 * categories, dietary preferences and search text. The flag's default is read from Firebase Remote
 * Config each time a filter is built without it. Helper checks report whether anything differs
 * from the defaults, and toTimeRange turns the window into minutes for TimeRange. The Parcelable
 * pair writes each list as a count followed by enum names and rebuilds it in the same order.
 */
package app.model.filter

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Objects

data class ItemFilter (
	var showOnlyAvailable : Boolean = FirebaseRemoteConfig.getInstance().getBoolean("Hide_Soldout_By_Default"),
	var startHour: Int = 0,
	var startMinute: Int = 0,
	var endHour: Int = 24,
	var endMinute: Int = 0,
	var categories : ArrayList<FoodCategory> = arrayListOf(),
	var preferences: ArrayList<DietaryPreference> = arrayListOf(),
	var searchText: String = ""
) : Parcelable {

	/**
	 * Copies the scalar fields but passes on the same categories and preferences list instances,
	 * so changing a list through the copy also changes it in the original.
	 */
	fun duplicate() = ItemFilter(showOnlyAvailable, startHour, startMinute, endHour, endMinute, categories, preferences, searchText)

	/**
	 * Converts hours and minutes to minutes since midnight, so a 9:30 to 24:00 window becomes 570
	 * to 1440.
	 */
	fun toTimeRange(use24HourFormat : Boolean)
		= TimeRange(startHour * 60 + startMinute, endHour * 60 + endMinute, use24HourFormat)

	/**
	 * Search text is not counted here, because hasSearchText covers it. If the remote default is
	 * true, a freshly built filter already returns true.
	 */
	fun hasAnyFilter() = showOnlyAvailable ||
			startHour != 0 ||
			startMinute != 0 ||
			endHour != 24 ||
			endMinute != 0 ||
			categories.isNotEmpty() ||
			preferences.isNotEmpty()

	fun hasTimeFilter() = startHour != 0 ||
			startMinute != 0 ||
			endHour != 24 ||
			endMinute != 0

	fun hasSearchText() = searchText.isNotEmpty()

	/** The names the screen analytics use (Has_Search, Hide_Sold_Out, Selected_DietType). */
	fun hasSearch() = hasSearchText()
	val hideSoldOut: Boolean get() = showOnlyAvailable
	val dietTypes: ArrayList<DietaryPreference> get() = preferences

	override fun equals(other: Any?): Boolean {
		return other is ItemFilter
				&& showOnlyAvailable == other.showOnlyAvailable
				&& startHour == other.startHour
				&& startMinute == other.startMinute
				&& endHour == other.endHour
				&& endMinute == other.endMinute
				&& categories == other.categories
				&& preferences == other.preferences
				&& searchText == other.searchText
	}

	/**
	 * Leaves preferences out of the hash. Equal filters still hash equally.
	 */
	override fun hashCode(): Int {
		return Objects.hash(showOnlyAvailable, startHour, startMinute, endHour, endMinute, categories, searchText)
	}

	override fun toString(): String {
		return "ShowOnlyAvailable: $showOnlyAvailable, time: ${startHour}:${startMinute} - ${endHour}:${endMinute}, categories: $categories"
	}

	override fun describeContents() = 0

	/**
	 * Writes each list as its size and then each entry's name. createFromParcel reads the fields
	 * back in exactly this order.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (showOnlyAvailable) 1 else 0)
		parcel.writeInt(startHour)
		parcel.writeInt(startMinute)
		parcel.writeInt(endHour)
		parcel.writeInt(endMinute)
		parcel.writeInt(categories.size)
		categories.forEach {
			parcel.writeString(it.name)
		}
		parcel.writeInt(preferences.size)
		preferences.forEach {
			parcel.writeString(it.name)
		}
		parcel.writeString(searchText)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<ItemFilter> = object : Parcelable.Creator<ItemFilter> {
			override fun createFromParcel(parcel: Parcel): ItemFilter {
				val showOnlyAvailable = parcel.readInt() != 0
				val startHour = parcel.readInt()
				val startMinute = parcel.readInt()
				val endHour = parcel.readInt()
				val endMinute = parcel.readInt()
				val categorySize = parcel.readInt()
				val categories = ArrayList<FoodCategory>(categorySize)
				repeat(categorySize) {
					// valueOf throws on a name that is not in the enum, and !! throws if a null
					// string is read.
					categories.add(FoodCategory.valueOf(parcel.readString()!!))
				}
				val dietaryPreferenceSize = parcel.readInt()
				val preferences = ArrayList<DietaryPreference>(dietaryPreferenceSize)
				repeat(dietaryPreferenceSize) {
					preferences.add(DietaryPreference.valueOf(parcel.readString()!!))
				}
				val searchString = parcel.readString()!!

				return ItemFilter(showOnlyAvailable, startHour, startMinute, endHour, endMinute, categories, preferences, searchString)
			}

			override fun newArray(size: Int) = arrayOfNulls<ItemFilter>(size)
		}
	}
}
