/*
 * Groups the step interfaces of a task chain; the private constructor keeps the class from being
 * instantiated.
 */
package bridge;

/** Work steps of a task chain. */
public final class Tasks {
    private Tasks() {
    }

    /** A step that turns its input into the next result. */
    public interface Applier {
        Object apply(Object input);
    }
}
