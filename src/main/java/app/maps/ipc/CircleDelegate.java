/*
 * Binder interface for a remote circle that covers removal, radius and id, plus equality and hash
 * code computed across the binder.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface CircleDelegate extends IInterface {

	void remove() throws RemoteException;

	boolean equalsDelegate(CircleDelegate other) throws RemoteException;

	double getRadius() throws RemoteException;

	int hashCodeRemote() throws RemoteException;

	String getId() throws RemoteException;
}
