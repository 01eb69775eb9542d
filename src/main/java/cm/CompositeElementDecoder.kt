/*
 * Declares element reads for a described structure. There is one method per primitive type and one
 * for String, each taking the descriptor and the element index. Two generic reads go through a
 * deserializer and also receive the element's previous value. Implementations supply the format,
 * and callers identify every read by its descriptor and index.
 */
package cm

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

/**
 * Reads the fields of a described structure by index; each read names the descriptor and the
 * element position it belongs to.
 */
interface CompositeElementDecoder {
    /**
     * Takes a previous value so a decoder may merge into it rather than start fresh.
     */
    fun <T> D(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T

    fun E(descriptor: SerialDescriptor, index: Int): Float

    fun a(): SerializersModule

    fun c(descriptor: SerialDescriptor)

    fun e(descriptor: SerialDescriptor, index: Int): Char

    fun f(descriptor: SerialDescriptor, index: Int): Byte

    fun h(descriptor: SerialDescriptor, index: Int): Boolean

    fun j(descriptor: SerialDescriptor, index: Int): String

    fun m(descriptor: SerialDescriptor, index: Int): Short

    /**
     * Returns an element index taken from the descriptor.
     */
    fun o(descriptor: SerialDescriptor): Int

    fun p()

    fun q(descriptor: SerialDescriptor, index: Int): Long

    /**
     * Has the same shape as D and also takes a previous value for the element.
     */
    fun <T> r(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T

    fun t(descriptor: SerialDescriptor, index: Int): Double

    fun w(descriptor: SerialDescriptor, index: Int): Int
}
