/*
 * Describes one help-desk question and its answer, an optional title and button text, whether to
 * show the button, two button actions, an Instagram flag and a tracking string, and lets it travel
 * through an Android Parcel. Actions are held as Int values. They are parcelled and printed by
 * name through HelpDeskButtonAction. The second constructor maps other parameter names onto the
 * same fields and leaves title at 0 and showInstagramBtn at false. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package app.helpdesk

import android.os.Parcel
import android.os.Parcelable

data class HelpDeskQuestion(
    val question: Int,
    val answer: Int,
    val title: Int = 0,
    val btnTxt: Int? = null,
    val shouldShowBtn: Boolean = false,
    val btnAction: Int = 0,
    val btnOtherAction: Int = 0,
    val showInstagramBtn: Boolean = false,
    val trackingValue: String
) : Parcelable {
    /**
     * The field order must match writeToParcel. An action flag of 0 gives 0; otherwise the stored
     * name is turned back into a value by HelpDeskButtonAction.valueOf.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        (parcel.readInt() != 0),
        if(parcel.readInt() == 0) 0 else HelpDeskButtonAction.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) 0 else HelpDeskButtonAction.valueOf(parcel.readString()!!),
        (parcel.readInt() != 0),
        parcel.readString()!!
    )

    /**
     * The form kl.ConsentHelpDeskUtils builds its order questions in: the button's text, visibility and action, and
     * the contact category (kept as the other action) under the names it passes them.
     */
    constructor(
        question: Int,
        answer: Int,
        buttonTextRes: Int? = null,
        showButton: Boolean = false,
        buttonAction: Int = 0,
        contactCategory: Int = 0,
        trackingId: String
    ) : this(
        question = question,
        answer = answer,
        btnTxt = buttonTextRes,
        shouldShowBtn = showButton,
        btnAction = buttonAction,
        btnOtherAction = contactCategory,
        trackingValue = trackingId
    )

    // Actions are printed by their names rather than their raw values
    override fun toString(): String =
        "HelpDeskQuestion(question=$question, answer=$answer, title=$title, btnTxt=$btnTxt, " +
            "shouldShowBtn=$shouldShowBtn, btnAction=${HelpDeskButtonAction.name(btnAction)}, " +
            "btnOtherAction=${HelpDeskButtonAction.name(btnOtherAction)}, showInstagramBtn=$showInstagramBtn, " +
            "trackingValue=$trackingValue)"

    /**
     * Writes question, answer and title, then btnTxt, the button flag, both actions, the Instagram
     * flag and the tracking value, in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(question)
        parcel.writeInt(answer)
        parcel.writeInt(title)
        // For example, null writes just 0, while 5 writes 1 and then 5.
        if (btnTxt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(btnTxt)
        }
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (shouldShowBtn) 1 else 0)
        // An action of 0 writes only the flag. Any other action writes 1 followed by its name,
        // which the reader turns back into a value.
        if (btnAction == 0) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The non-null name is required, since the reader applies !! to it.
            parcel.writeString(HelpDeskButtonAction.name(btnAction))
        }
        // Same scheme as btnAction: flag 0 for no action, or 1 and the name.
        if (btnOtherAction == 0) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(HelpDeskButtonAction.name(btnOtherAction))
        }
        parcel.writeInt(if(showInstagramBtn) 1 else 0)
        // The tracking value is written last, and the reader requires it to be non-null.
        parcel.writeString(trackingValue)
    }

    /**
     * No file descriptors are in the parcel.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HelpDeskQuestion> {
            // Delegates to the parcel constructor, so reading follows the same order.
            override fun createFromParcel(parcel: Parcel) = HelpDeskQuestion(parcel)

            override fun newArray(size: Int) = arrayOfNulls<HelpDeskQuestion>(size)
        }
    }
}
