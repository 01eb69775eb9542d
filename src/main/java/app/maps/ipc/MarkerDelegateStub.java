/*
 * Abstract base for local marker delegates. Its asInterface returns null for a null binder and the
 * local object when queryLocalInterface finds a MarkerDelegate; otherwise it wraps the binder in a
 * MarkerDelegateProxy.
 */
package app.maps.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends MapsStub implements MarkerDelegate {

	public static MarkerDelegate asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}
		IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
		if (iInterface instanceof MarkerDelegate) {
			return (MarkerDelegate) iInterface;
		}
		return new MarkerDelegateProxy(iBinder);
	}

	protected MarkerDelegateStub() {
		super(null);
	}
}
