/*
 * Describes a help-desk category: its id, an optional selected position and order, a category name
 * and its questions. It can travel through an Android Parcel. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so both must change together. Nullable fields
 * are written as a 0 or 1 flag, followed by the value only when the flag is 1.
 */
package app.helpdesk

import android.os.Parcel
import android.os.Parcelable

import com.app.tgtg.model.remote.Order

data class HelpDeskCategory(
    val category: Int,
    var selectedPosition: Int? = null,
    var order: Order? = null,
    val categoryEnum: String,
    val listOfQuestions: ArrayList<HelpDeskQuestion>,
) : Parcelable {
    /**
     * Reads category, then the selectedPosition flag and value, then the order flag and order,
     * then the name, then the question count and the questions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Order.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<HelpDeskQuestion>(size).apply {
                // Each question is rebuilt by HelpDeskQuestion's own reader, in list order.
                repeat(size) { add(HelpDeskQuestion.CREATOR.createFromParcel(parcel)) }
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        // For example, null writes just 0, while 3 writes 1 and then 3.
        selectedPosition.let { number ->
            if (number == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(number)
            }
        }
        // A present order is written by the order's own writeToParcel, right after its flag.
        order.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(categoryEnum)
        // The count comes first, so the reader knows how many questions follow.
        parcel.writeInt(listOfQuestions.size)
        listOfQuestions.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    /**
     * No file descriptors are in the parcel.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HelpDeskCategory> {
            override fun createFromParcel(parcel: Parcel) = HelpDeskCategory(parcel)

            override fun newArray(size: Int) = arrayOfNulls<HelpDeskCategory>(size)
        }
    }
}
