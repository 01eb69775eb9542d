package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface definition for the Polygon remote service definition.
 * 
 * Adapted from IBinder service
 * descriptor "com.google.android.gms.maps.model.internal.IPolygonDelegate"
 */
public interface PolygonDelegate extends IInterface {

	/**
	 * Transaction codes for these calls are fixed by the proxy and must match the remote side.
	 */
	void remove() throws RemoteException;

	boolean equalsDelegate(PolygonDelegate other) throws RemoteException;

	int getPointCount() throws RemoteException;
}
