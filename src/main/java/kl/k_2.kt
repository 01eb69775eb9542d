package kl

import java.io.Serializable
import kotlin.jvm.internal.Reflection

/**
 * Base for function objects with a fixed arity, given by each subclass.
 */
abstract class k_2<out R>(override val arity: Int) : f_2<R>, Serializable {
    override fun toString(): String {
        return Reflection.renderLambdaToString(this)
    }
}
