/*
 * Implementers name the Java Class behind their Kotlin declaration container.
 */
package kl

import kotlin.reflect.KDeclarationContainer

/**
 * Declaration container that also exposes the backing Java class.
 */
interface ClassBasedDeclarationContainer : KDeclarationContainer {
    val jClass: Class<*>
}
