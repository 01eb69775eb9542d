package app.maps.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for all Maps stub (server-side) implementations.
 */
public class MapsStub extends Binder implements IInterface {

	public MapsStub(final String descriptor) {
		attachInterface(this, descriptor);
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Codes above 0xffffff are Binder system transactions and go to Binder first; lower codes
		// must carry the matching interface token.
		if (code > 0xffffff) {
			//noinspection SimplifiableIfStatement
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			data.enforceInterface(getInterfaceDescriptor());
		}
		return handleTransaction(code, data, reply);
	}

	/**
	 * Main transaction handler implemented by the subclass.
	 * @return true, if the transaction was handled
	 */
	public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
		// Subclasses must override this; the default throws a NullPointerException.
		throw null;
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}
}
