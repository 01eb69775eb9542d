/*
 * Only holds the Listener interface, which maps one object to another.
 */
package adapter;

/** Callbacks that adapt one value into another for the transport's retry loop. */
public final class AdapterCallbacks {
    /**
     * The private constructor means the class is never instantiated and only serves as a
     * namespace.
     */
    private AdapterCallbacks() {
    }

    /** Turns the given value into the adapted one. */
    public interface Listener {
        Object apply(Object value);
    }
}
