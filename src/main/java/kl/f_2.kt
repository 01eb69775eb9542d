package kl

/**
 * Function type that also reports its number of parameters.
 */
interface f_2<out R> : Function<R> {
    val arity: Int
}
