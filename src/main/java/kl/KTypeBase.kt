/*
 * Implementers must provide every KType member plus b, which returns a reflection Type.
 */
package kl

import java.lang.reflect.Type
import kotlin.reflect.KType

/**
 * Kotlin type that can also be read as a java.lang.reflect.Type.
 */
interface KTypeBase : KType {
    fun b(): Type
}
