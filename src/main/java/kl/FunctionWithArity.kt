/*
 * Implementers must supply arity themselves; the interface adds nothing else beyond FunctionBase.
 */
package kl

import kotlin.jvm.internal.FunctionBase

/**
 * Function type that also reports its number of parameters.
 */
interface FunctionWithArity<out R> : FunctionBase<R> {
    override val arity: Int
}
