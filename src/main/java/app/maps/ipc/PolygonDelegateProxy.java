/*
 * Client proxy for PolygonDelegate using the MapsRemoteBase helpers. remove goes one way with code
 * 1, equalsDelegate sends the other delegate with code 19, and getPointCount reads an int with
 * code 20.
 */
package app.maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolygonDelegateProxy extends MapsRemoteBase implements PolygonDelegate {

    public PolygonDelegateProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public final void remove() throws RemoteException {
        transactOneway(1, obtainParcel());
    }

    @Override
    public final boolean equalsDelegate(PolygonDelegate other) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, other);
        Parcel reply = transactAndRead(19, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final int getPointCount() throws RemoteException {
        // The reply from transactAndRead belongs to this method, so it is recycled right after the
        // single int is read.
        Parcel reply = transactAndRead(20, obtainParcel());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}
