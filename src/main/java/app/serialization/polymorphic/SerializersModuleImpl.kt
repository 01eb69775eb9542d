/*
 * Answers serializer lookups for contextual classes and polymorphic hierarchies from five maps,
 * and can replay the same entries into a kotlinx SerializersModuleCollector. Each lookup tries an
 * exact registered entry first and then a default provider kept per base class. A miss returns
 * null. With every map empty, each lookup returns null and collectInto registers nothing.
 */
package app.serialization.polymorphic

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

/**
 * Serializers module whose lookup maps are all empty. The library's SerializersModule is sealed,
 * so this holds the same lookups without extending it and hands its entries to a
 * SerializersModuleCollector.
 */
class SerializersModuleImpl {

    val classSerializers: Map<KClass<*>, SerializerFactory> = emptyMap()
    val polymorphicSerializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>> = emptyMap()
    val polymorphicDefaultSerializers: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>> = emptyMap()
    val polymorphicDeserializers: Map<KClass<*>, Map<String, KSerializer<*>>> = emptyMap()
    val polymorphicDefaultDeserializers: Map<KClass<*>, Function1<String?, DeserializationStrategy<*>?>> = emptyMap()

    /**
     * Contextual providers are registered only for the two known SerializerFactory subclasses.
     * Each provider calls the factory at lookup time, and a null result from it ends in a
     * NullPointerException.
     */
    fun collectInto(collector: SerializersModuleCollector) {
        // Each entry is handed to the library's collector. Factories of any other type are skipped.
        classSerializers.forEach { (kClass, serializerFactory) ->
            when (serializerFactory) {
                is SerializerFactory.NullSerializerFactory -> collector.contextual(kClass as KClass<Any>) { args -> serializerFactory.createSerializer(args)!! }
                is SerializerFactory.ThrowingSerializerFactory -> collector.contextual(
                    kClass as KClass<Any>
                ) { args -> serializerFactory.createSerializer(args)!! }

                else -> {}
            }
        }
        // Every subclass serializer mapped under a base class is registered. The casts to Any only
        // meet the collector's generic signature, since erasure leaves them unchecked.
        polymorphicSerializers.forEach { (baseClass, polymorphicSerializers) ->
            polymorphicSerializers.forEach { (actualClass, serializer) ->
                collector.polymorphic(baseClass as KClass<Any>, actualClass as KClass<Any>, serializer as KSerializer<Any>)
            }
        }
        polymorphicDefaultSerializers.forEach { (baseClass, defaultSerializerProvider) ->
            collector.polymorphicDefaultSerializer(
                baseClass as KClass<Any>,
                defaultSerializerProvider as Function1<Any, SerializationStrategy<Any>?>
            )
        }
        polymorphicDefaultDeserializers.forEach { (baseClass, defaultDeserializerProvider) ->
            collector.polymorphicDefaultDeserializer(
                baseClass as KClass<Any>,
                defaultDeserializerProvider as Function1<String?, DeserializationStrategy<Any>?>
            )
        }
    }

    /**
     * Finds the factory by exact class key. A null result, such as NullSerializerFactory's, gives
     * null, while ThrowingSerializerFactory throws.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> contextualSerializer(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>) =
        classSerializers[kClass]?.createSerializer(typeArgumentsSerializers) as? KSerializer<T>

    /**
     * Looks up serial name s under baseClass. A name not registered there falls back to the
     * default provider, which receives s as given, null included.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> polymorphicDeserializer(baseClass: KClass<in T>, s: String?): DeserializationStrategy<out T>? =
        polymorphicDeserializers[baseClass]?.get(s) as? KSerializer<out T>
            ?: (polymorphicDefaultDeserializers[baseClass] as? Function1<String?, DeserializationStrategy<out T>?>)?.invoke(s)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> polymorphicSerializer(baseClass: KClass<in T>, value: T): SerializationStrategy<T>? =
        if (baseClass.java.isInstance(value)) {
            // The key is the value's exact runtime class, so an unregistered subclass of a
            // registered class falls through to the default provider.
            polymorphicSerializers[baseClass]?.get(value::class) as? SerializationStrategy<T>
                ?: (polymorphicDefaultSerializers[baseClass] as? Function1<T, SerializationStrategy<T>?>)?.invoke(value)
        } else {
            // A value that is not an instance of baseClass gets no serializer, and no map is
            // consulted.
            null
        }
}
