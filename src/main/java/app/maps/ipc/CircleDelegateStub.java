package app.maps.ipc;

/**
 * Stub base for circle delegates.
 */
public abstract class CircleDelegateStub extends MapsStub implements CircleDelegate {

	public static final int VERSION = 0;

	/**
	 * Passes a null descriptor to MapsStub.
	 */
	protected CircleDelegateStub() {
		super(null);
	}
}
