/*
 * Binder interface for a remote map marker. It covers position, title, snippet, icon, info window
 * state, removal and a reset call, plus equality and hash code worked out across the binder.
 */
package app.maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MarkerDelegate extends IInterface {

	void reset() throws RemoteException;

	void setIcon(IObjectWrapper icon) throws RemoteException;

	LatLng getPosition() throws RemoteException;

	int hashCodeRemote() throws RemoteException;

	void setSnippet(String snippet) throws RemoteException;

	String getTitle() throws RemoteException;

	String getSnippet() throws RemoteException;

	void remove() throws RemoteException;

	boolean isInfoWindowShown() throws RemoteException;

	void hideInfoWindow() throws RemoteException;

	void setTitle(String title) throws RemoteException;

	void setPosition(LatLng position) throws RemoteException;

	boolean equalsDelegate(MarkerDelegate other) throws RemoteException;
}
