/*
 * Subclasses fix arity through the constructor; toString renders the lambda's text through
 * kotlin.jvm.internal.Reflection.
 */
package kl

import java.io.Serializable
import kotlin.jvm.internal.Reflection

/**
 * Base for function objects with a fixed arity, given by each subclass.
 */
abstract class BaseLambda<out R>(override val arity: Int) : FunctionWithArity<R>, Serializable {
    override fun toString(): String {
        return Reflection.renderLambdaToString(this)
    }
}
