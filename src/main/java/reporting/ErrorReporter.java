package reporting;

/** Error reporting callbacks. */
public final class ErrorReporter {
    /** Turns a reported value into the value to go on with. */
    public interface Listener {
        Object apply(Object value);
    }
}
