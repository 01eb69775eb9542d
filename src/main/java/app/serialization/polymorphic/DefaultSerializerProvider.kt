package app.serialization.polymorphic

import kotlinx.serialization.KSerializer

/**
 * Provides no serializer, whatever the type argument serializers are.
 */
class DefaultSerializerProvider : Function1<List<KSerializer<*>>, KSerializer<Any>?> {
    /**
     * This is always null, so invoke returns null for every argument list, including an empty one.
     */
    val serializer: KSerializer<Any>? = null

    override fun invoke(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<Any>? = serializer
}
