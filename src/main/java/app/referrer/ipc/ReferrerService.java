/*
 * Binder interface with one call that sends a Bundle to the install referrer service and receives
 * a Bundle back. Stub is the abstract local side built on BaseStub. Its nested Proxy2 sends the
 * call through the remote binder held by BaseProxy.
 */
package app.referrer.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import aidl.BaseProxy;
import aidl.BaseStub;

public interface ReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends BaseStub implements ReferrerService {
        public static final int VERSION = 0;

        public static final class Proxy2 extends BaseProxy implements ReferrerService {
            public Proxy2(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                // The 1 flags a present Bundle ahead of its contents. bundle must be non-null,
                // since writeToParcel is called on it.
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the service wrote. On a runtime failure
                    // the reply is recycled before rethrowing, and data is recycled in every case.
                    reply.readException();
                } catch (RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                // A zero flag means the service sent no Bundle, so null is returned.
                Bundle bundle2 = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                reply.recycle();
                return bundle2;
            }
        }
    }
}
