package app.functions

/**
 * A function which returns result, takes 3 arguments
 */
public interface Function3<in P1 : Any?, in P2 : Any?, in P3 : Any?, out R : Any?> :
    Function<R> {
    /**
     * Three contravariant parameters and a covariant result; call with all three.
     */
    public abstract operator fun invoke(
        `p1`: P1,
        `p2`: P2,
        `p3`: P3,
    ): R
}
