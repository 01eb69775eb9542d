/*
 * Client side of BitmapDescriptorFactoryDelegate, built on MapsRemoteBase. A call writes the
 * interface token and the bitmap into a Parcel, sends it over the held binder and reads the result
 * back.
 */
package app.maps.ipc;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Proxy in order to access the IBitmapDescriptorFactoryDelegate (@see BitmapDescriptorFactoryDelegate)
 */
public final class BitmapDescriptorFactoryProxy extends MapsRemoteBase implements
		BitmapDescriptorFactoryDelegate {

	public BitmapDescriptorFactoryProxy(final IBinder binder) {
		super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
	}

	@Override
	public IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
		Parcel data = obtainParcel();
		ParcelHelper.writeParcelable(data, bitmap);
		// Code 6 must match the remote side's numbering. transactAndRead hands the reply to this
		// method, which must recycle it after reading the strong binder.
		Parcel reply = transactAndRead(6, data);
		IObjectWrapper result = IObjectWrapper.Stub
				.asInterface(reply.readStrongBinder());
		reply.recycle();
		return result;
	}
}
