package app.functions

/**
 * A function which returns result, takes 2 arguments
 */
public interface Function2<in P1 : Any?, in P2 : Any?, out R : Any?> : Function<R> {
    /**
     * Both parameters are contravariant; the result is covariant, as in the smaller arities.
     */
    public abstract operator fun invoke(`p1`: P1, `p2`: P2): R
}
