package kl

import kotlin.jvm.internal.FunctionBase

/**
 * Function type that also reports its number of parameters.
 */
interface f_2<out R> : FunctionBase<R> {
    override val arity: Int
}
