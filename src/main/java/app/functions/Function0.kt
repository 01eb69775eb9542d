package app.functions

/**
 * A function which returns result, takes no arguments
 */
public interface Function0<out R : Any?> : Function<R> {
    /**
     * Called with no arguments; the result type is covariant, so a Function0 of a subtype fits.
     */
    public abstract operator fun invoke(): R
}
