/*
 * Four-parameter function type whose invoke accepts any four values, returning Unit.
 */
package app.functions

public interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {

    public operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?)
}
