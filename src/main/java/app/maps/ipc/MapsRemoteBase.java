package app.maps.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for all Maps proxy (client) implementations.
 */
public class MapsRemoteBase implements IInterface {

	public final IBinder binder;
	public final String descriptor;

	public MapsRemoteBase(final IBinder binder, final String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}

	/**
	 * Helper method to transact a call without return value.
	 */
	public final void transactOneway(final int transaction,
										final Parcel data) throws RemoteException {
		final Parcel reply = Parcel.obtain();
		try {
			binder.transact(transaction, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	/**
	 * Helper method to transact a call that returns a value.
	 * @return return value
	 */
	public final Parcel transactAndRead(final int transaction,
										   final Parcel data) throws RemoteException {
		final Parcel reply = Parcel.obtain();
		try {
			binder.transact(transaction, data, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		return reply;
	}

	/**
	 * Helper method to obtain a Parcel and writing the interface token.
	 * @return parcel with written interface token
	 */
	public final Parcel obtainParcel() {
		final Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
