/*
 * Keeps the remote IBinder that client-side calls are made through and returns it as the
 * interface's binder.
 */
package aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the client side of a Binder interface: holds the remote binder the calls go through.
 */
public class BaseProxy implements IInterface {

    /**
     * Subclasses send their transactions through this binder. It is set once and never changes.
     */
    protected final IBinder remote;

    public BaseProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder itself, so the proxy and the service share one binder
        // identity.
        return remote;
    }
}
