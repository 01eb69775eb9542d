/*
 * Only a namespace: the private constructor prevents instances, and Callback declares no methods.
 */
package listeners;

/** Callbacks registered with the app-events SDK. */
public final class CallbackRegistry {
    private CallbackRegistry() {
    }

    /** A registered callback. */
    public interface Callback {
    }
}
