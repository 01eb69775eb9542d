package app.maps.ipc;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import remote.RemoteObject;

/**
 * Creates remote descriptors from bitmaps.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {

	RemoteObject fromBitmap(Bitmap bitmap) throws RemoteException;
}
