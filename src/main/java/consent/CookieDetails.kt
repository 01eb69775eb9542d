/*
 * Describes the two tracking consent categories as parcelable trees of string resource ids, so a
 * details screen can receive them in an Intent or Bundle. CookieDetails holds a key, a title, an
 * introduction and its CookieDetailSection paragraphs. ConsentCategories builds new instances on
 * every call.
 */
package consent

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.R
import kl.ConsentHelpDeskUtils

/**
 * One paragraph of a tracking consent category's details: a heading text and its bullet texts
 * (string resources).
 */
class CookieDetailSection(val headerRes: Int, val bulletRes: List<Int>) : Parcelable {

    /**
     * Fields go out in the order createFromParcel reads them back: the header first, then the
     * bullets.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(headerRes)
        // The list travels as an int array; an empty list writes an empty array.
        dest.writeIntArray(bulletRes.toIntArray())
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<CookieDetailSection> {
        override fun createFromParcel(source: Parcel) =
            CookieDetailSection(source.readInt(), source.createIntArray()?.toList() ?: emptyList())

        override fun newArray(size: Int) = arrayOfNulls<CookieDetailSection>(size)
    }
}

/**
 * The details of a tracking consent category ([key]: BASIC_DATA_COLLECTION, MARKETING): the title,
 * the introduction and the paragraphs (string resources), shown by the details screen or dialog.
 */
class CookieDetails(
    val key: String,
    val title: Int,
    val headerRes: Int,
    val sections: List<CookieDetailSection>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(title)
        dest.writeInt(headerRes)
        // Each section is written through its own writeToParcel and read back with
        // CookieDetailSection.CREATOR.
        dest.writeTypedList(sections)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CookieDetails> {
        /**
         * The reads mirror the order in writeToParcel, and a null key read back becomes the empty
         * string.
         */
        override fun createFromParcel(source: Parcel) = CookieDetails(
            source.readString() ?: "",
            source.readInt(),
            source.readInt(),
            source.createTypedArrayList(CookieDetailSection.CREATOR) ?: emptyList()
        )

        override fun newArray(size: Int) = arrayOfNulls<CookieDetails>(size)
    }
}

/** The details of the two tracking consent categories. */
object ConsentCategories {

    /** Technically necessary data collection (BASIC_DATA_COLLECTION). */
    fun necessary() = CookieDetails(
        "BASIC_DATA_COLLECTION",
        R.string.privacy_tracking_consent_technically_necessary_header,
        R.string.privacy_tracking_consent_technically_necessary_detail_description,
        listOf(ConsentHelpDeskUtils.n(), ConsentHelpDeskUtils.o())
    )

    /** The first paragraph of the technically necessary details (the data collected). */
    fun privacyCookie() = necessary().sections[0]

    /** The second paragraph of the technically necessary details. */
    fun helpdeskCookie() = necessary().sections[1]

    /** Marketing data collection (MARKETING). */
    fun marketing() = CookieDetails(
        "MARKETING",
        R.string.privacy_tracking_consent_marketing_header,
        R.string.privacy_tracking_consent_marketing_detail_description,
        listOf(ConsentHelpDeskUtils.c(), ConsentHelpDeskUtils.d())
    )
}
