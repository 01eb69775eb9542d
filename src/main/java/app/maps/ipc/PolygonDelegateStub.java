/*
 * Abstract server-side base for polygon delegates; subclasses implement handleTransaction.
 */
package app.maps.ipc;

public abstract class PolygonDelegateStub extends MapsStub implements PolygonDelegate {

	public static final int VERSION = 0;

	protected PolygonDelegateStub() {
		super(null);
	}
}
