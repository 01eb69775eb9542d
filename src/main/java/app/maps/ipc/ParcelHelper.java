/*
 * Static helpers that let every proxy write and read these values in the same format; a reader
 * must mirror its writer call for call.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads the values the Maps proxies carry in their parcels. A parcelable goes with a leading
 * 1 (0 for null); an interface goes as its binder.
 */
final class ParcelHelper {

	private ParcelHelper() {
	}

	static void writeParcelable(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			// Flags 0: no special write options.
			value.writeToParcel(parcel, 0);
		}
	}

	static void writeStrongInterface(Parcel parcel, IInterface value) {
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}

	static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		// The flag is read first; only a 1 lets the creator read the fields that follow.
		return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
	}
}
