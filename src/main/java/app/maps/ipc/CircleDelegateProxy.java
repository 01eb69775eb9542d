/*
 * Client proxy for CircleDelegate that maps each method to a fixed transaction code on the held
 * binder. Getters use transactAndRead and recycle the returned reply after reading one value.
 * remove uses transactOneway, which recycles both parcels itself.
 */
package app.maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CircleDelegateProxy extends MapsRemoteBase implements CircleDelegate {

    public CircleDelegateProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate");
    }

    @Override
    public final boolean equalsDelegate(CircleDelegate other) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeStrongInterface(data, other);
        Parcel reply = transactAndRead(17, data);
        // A boolean comes back as an int, and any nonzero value means equal.
        boolean result = (reply.readInt() != 0);
        reply.recycle();
        return result;
    }

    @Override
    public final double getRadius() throws RemoteException {
        // With no arguments, the parcel from obtainParcel carries only the interface token.
        Parcel reply = transactAndRead(6, obtainParcel());
        double result = reply.readDouble();
        reply.recycle();
        return result;
    }

    @Override
    public final int hashCodeRemote() throws RemoteException {
        Parcel reply = transactAndRead(18, obtainParcel());
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRead(2, obtainParcel());
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void remove() throws RemoteException {
        // Nothing is read back here except a possible remote exception, which readException
        // rethrows.
        transactOneway(1, obtainParcel());
    }
}
