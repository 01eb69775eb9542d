/*
 * Parcelable that can compare the values it displays with another object.
 */
package app.parcel

import android.os.Parcelable

interface BooleanParcelable : Parcelable {

    fun displayedParametersAreEqual(o: Any): Boolean
}
