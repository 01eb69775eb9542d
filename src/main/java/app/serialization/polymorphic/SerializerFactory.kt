package app.serialization.polymorphic

import kotlinx.serialization.KSerializer

/**
 * Creates a [KSerializer] from the given type argument serializers.
 * Depending on the implementation, it can return null or throw.
 */
abstract class SerializerFactory {

    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    /**
     * Always returns null.
     */
    class NullSerializerFactory : SerializerFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): Nothing? =
            null

        // All instances are equal, and collectInto tells the two factories apart by type.
        override fun equals(other: Any?): Boolean = other is NullSerializerFactory

        // Hashing is not supported and fails with a NullPointerException.
        override fun hashCode(): Int = throw NullPointerException()
    }

    /**
     * Always throws.
     */
    class ThrowingSerializerFactory : SerializerFactory() {
        /**
         * contextualSerializer does not catch this, so the NullPointerException reaches its
         * caller.
         */
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): Nothing {
            throw NullPointerException()
        }
    }
}
