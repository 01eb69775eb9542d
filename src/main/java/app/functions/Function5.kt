/*
 * Five-parameter function type with contravariant inputs; declares no invoke member.
 */
package app.functions

public interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {

}
