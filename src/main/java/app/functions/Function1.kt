package app.functions

/**
 * A function which returns result, takes 1 argument
 */
public interface Function1<in P1 : Any?, out R : Any?> : Function<R> {
    /**
     * The parameter is contravariant and the result covariant, so wider inputs still fit.
     */
    public abstract operator fun invoke(`p1`: P1): R
}
