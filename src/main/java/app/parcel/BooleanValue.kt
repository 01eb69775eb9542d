/*
 * Parcelable wrapper around one mutable boolean that compares equal by value and is written to a
 * parcel as a single int.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class BooleanValue(var value: Boolean) : BooleanParcelable {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is BooleanValue) {
            false
        } else {
            this.value == other.value
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(this.value)
    }

    override fun displayedParametersAreEqual(o: Any) = this == o

    override fun describeContents() = 0

    /**
     * Writes 1 for true and 0 for false. createFromParcel reads any nonzero int as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(if (value) 1 else 0)

    class BooleanValueCreator : Parcelable.Creator<BooleanValue> {

        override fun createFromParcel(parcel: Parcel) = BooleanValue(parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<BooleanValue?>(size)
    }

    companion object {

        /**
         * Exposed as a static field so Android can find CREATOR when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BooleanValue> = BooleanValueCreator()
    }
}
