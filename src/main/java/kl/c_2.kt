package kl

import kotlin.reflect.KDeclarationContainer

/**
 * Declaration container that also exposes the backing Java class.
 */
interface c_2 : KDeclarationContainer {
    val jClass: Class<*>
}
