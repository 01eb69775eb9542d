/*
 * Abstract server-side base for the bitmap descriptor interface; subclasses supply
 * handleTransaction.
 */
package app.maps.ipc;

public abstract class BitmapDescriptorFactoryStub extends MapsStub implements BitmapDescriptorFactoryDelegate {

    public static final int VERSION = 0;

    protected BitmapDescriptorFactoryStub() {
        super(null);
    }
}
