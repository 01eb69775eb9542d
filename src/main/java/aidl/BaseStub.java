/*
 * Makes the service-side object its own Binder, so it can be handed to clients directly.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the service side of a Binder interface: the stub is its own binder.
 */
public class BaseStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        // Returns this object, because the stub is itself the Binder that receives the calls.
        return this;
    }
}
