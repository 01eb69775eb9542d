package app.serialization.polymorphic

import core.SerializersModuleBase
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import modules.ModuleCollector
import serialization.Deserializer
import serialization.Serializer

/**
 * Serializers module whose lookup maps are all empty.
 */
class SerializersModuleImpl : SerializersModuleBase() {

    /**
     * Every map is empty, so collectInto registers nothing and each lookup below returns null.
     */
    val classSerializers: Map<KClass<*>, SerializerFactory> = emptyMap()
    val polymorphicSerializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>> = emptyMap()
    val polymorphicDefaultSerializers: Map<KClass<*>, Function1<*, Serializer<*>?>> = emptyMap()
    val polymorphicDeserializers: Map<KClass<*>, Map<String, KSerializer<*>>> = emptyMap()
    val polymorphicDefaultDeserializers: Map<KClass<*>, Function1<String?, Deserializer<*>?>> = emptyMap()

    /**
     * Registration order is contextual, polymorphic, default serializers, then default
     * deserializers. polymorphicDeserializers is only read by polymorphicDeserializer.
     */
    override fun collectInto(collector: SerializersCollector) {
        // The collector is cast to ModuleCollector only when an entry exists. Factories of any
        // other type are skipped.
        classSerializers.forEach { (kClass, serializerFactory) ->
            when (serializerFactory) {
                is SerializerFactory.NullSerializerFactory -> (collector as ModuleCollector).registerContextual(kClass)
                is SerializerFactory.ThrowingSerializerFactory -> (collector as ModuleCollector).registerContextualProvider(
                    kClass,
                    null
                )

                else -> {}
            }
        }
        polymorphicSerializers.forEach { (baseClass, polymorphicSerializers) ->
            polymorphicSerializers.forEach { (actualClass, serializer) ->
                (collector as ModuleCollector).registerPolymorphic(baseClass, actualClass, serializer)
            }
        }
        polymorphicDefaultSerializers.forEach { (baseClass, defaultSerializerProvider) ->
            (collector as ModuleCollector).registerDefaultSerializer(
                baseClass,
                defaultSerializerProvider
            )
        }
        polymorphicDefaultDeserializers.forEach { (baseClass, defaultDeserializerProvider) ->
            (collector as ModuleCollector).registerDefaultDeserializer(
                baseClass,
                defaultDeserializerProvider
            )
        }
    }

    /**
     * Returns null when there is no factory or the result is not a KSerializer; a
     * ThrowingSerializerFactory throws instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> contextualSerializer(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>) =
        classSerializers[kClass]?.createSerializer(typeArgumentsSerializers) as? KSerializer<T>

    /**
     * Tries an exact serial-name match first, then the base class's default provider, which also
     * receives s even when it is null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> polymorphicDeserializer(baseClass: KClass<in T>, s: String?): Deserializer<out T>? =
        polymorphicDeserializers[baseClass]?.get(s) as? KSerializer<out T>
            ?: (polymorphicDefaultDeserializers[baseClass] as? Function1<String?, Deserializer<out T>?>)?.invoke(s)

    /**
     * A value that is not a baseClass instance gives null without any lookup. The match is on the
     * exact runtime class, so unregistered subclasses fall to the default provider.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> polymorphicSerializer(baseClass: KClass<in T>, value: T): Serializer<T>? =
        if (baseClass.java.isInstance(value)) {
            polymorphicSerializers[baseClass]?.get(value::class) as? Serializer<T>
                ?: (polymorphicDefaultSerializers[baseClass] as? Function1<T, Serializer<T>?>)?.invoke(value)
        } else {
            null
        }
}
