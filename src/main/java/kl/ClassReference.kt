/*
 * A thin holder of one Java Class: equality, hashing and text all come from that class, and
 * toString appends a note that Kotlin reflection is not available.
 */
package kl

import kotlin.reflect.KCallable

class ClassReference(override val jClass: Class<*>) : ClassBasedDeclarationContainer {
    /**
     * Equality and hashCode both depend only on jClass, so they stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && this.jClass == other.jClass
    }

    override fun hashCode(): Int {
        return this.jClass.hashCode()
    }

    override fun toString(): String {
        // For String.class this gives "class java.lang.String (Kotlin reflection is not
        // available)".
        return jClass?.toString() + " (Kotlin reflection is not available)"
    }

    /**
     * Always throws; members cannot be listed here.
     */
    override val members: Collection<KCallable<*>>
        get() {
            throw KotlinReflectionNotSupportedError()
        }
}
