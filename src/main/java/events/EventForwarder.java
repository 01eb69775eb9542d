/*
 * Holds only the nested Listener callback type and has no state.
 */
package events;

/** Hands events on to listeners. */
public final class EventForwarder {
    public interface Listener {
        void forwardEvent(ForwardedEvent event);
    }
}
