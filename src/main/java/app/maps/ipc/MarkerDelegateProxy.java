/*
 * Client proxy for MarkerDelegate in which each method is bound to a fixed transaction code.
 * Setters and actions build a parcel with the interface token and any argument, then send it
 * through transactOneway. Getters use transactAndRead, read a single value and recycle the reply
 * themselves.
 */
package app.maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MarkerDelegateProxy extends MapsRemoteBase implements
		MarkerDelegate {

	public MarkerDelegateProxy(final IBinder binder) {
		super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
	}

	@Override
	public final void reset() throws RemoteException {
		// reset writes the fixed float 3f as its only argument before sending code 27.
		Parcel data = obtainParcel();
		data.writeFloat(3f);
		transactOneway(27, data);
	}

	@Override
	public final void setIcon(IObjectWrapper icon)
			throws RemoteException {
		Parcel data = obtainParcel();
		// The icon wrapper goes out through ParcelHelper.writeStrongInterface with code 18, and no
		// reply value is read.
		ParcelHelper.writeStrongInterface(data, icon);
		transactOneway(18, data);
	}

	@Override
	public final LatLng getPosition() throws RemoteException {
		Parcel reply = transactAndRead(4, obtainParcel());
		// LatLng is rebuilt from the reply with its CREATOR, and the reply is recycled only after
		// the value exists.
		LatLng position = ParcelHelper.readParcelable(reply, LatLng.CREATOR);
		reply.recycle();
		return position;
	}

	@Override
	public final int hashCodeRemote() throws RemoteException {
		Parcel reply = transactAndRead(17, obtainParcel());
		int hashCode = reply.readInt();
		reply.recycle();
		return hashCode;
	}

	@Override
	public final void setSnippet(String snippet) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeString(snippet);
		transactOneway(7, data);
	}

	@Override
	public final String getTitle() throws RemoteException {
		Parcel reply = transactAndRead(6, obtainParcel());
		String title = reply.readString();
		reply.recycle();
		return title;
	}

	@Override
	public final String getSnippet() throws RemoteException {
		Parcel reply = transactAndRead(8, obtainParcel());
		String snippet = reply.readString();
		reply.recycle();
		return snippet;
	}

	@Override
	public final void remove() throws RemoteException {
		transactOneway(1, obtainParcel());
	}

	@Override
	public final boolean isInfoWindowShown() throws RemoteException {
		Parcel reply = transactAndRead(13, obtainParcel());
		// The remote side answers with an int, and any nonzero value is read as the info window
		// being shown.
		boolean result = (reply.readInt() != 0);
		reply.recycle();
		return result;
	}

	@Override
	public final void hideInfoWindow() throws RemoteException {
		transactOneway(12, obtainParcel());
	}

	@Override
	public final void setTitle(String title) throws RemoteException {
		Parcel data = obtainParcel();
		data.writeString(title);
		// Title and snippet travel as plain strings, with code 5 for the title and 7 for the
		// snippet; a null string is passed through writeString as is.
		transactOneway(5, data);
	}

	@Override
	public final void setPosition(LatLng position) throws RemoteException {
		Parcel data = obtainParcel();
		ParcelHelper.writeParcelable(data, position);
		transactOneway(3, data);
	}

	@Override
	public final boolean equalsDelegate(MarkerDelegate other)
			throws RemoteException {
		Parcel data = obtainParcel();
		ParcelHelper.writeStrongInterface(data, other);
		// The other delegate is written as a strong interface, and a nonzero int in the reply
		// means equal.
		Parcel reply = transactAndRead(16, data);
		boolean result = (reply.readInt() != 0);
		reply.recycle();
		return result;
	}
}
