/*
 * Only a namespace for Listener, whose apply is untyped, so callers cast both the input and the
 * outcome it returns.
 */
package observer;

/** Observes one step of a transport action: it gets the step's input and gives back its outcome. */
public final class ActionObserver {
    private ActionObserver() {
    }

    /** Maps a step's input to its outcome (for an upload: a request to its response). */
    public interface Listener {
        Object apply(Object input);
    }
}
