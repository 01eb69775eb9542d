/*
 * Declares how the fields of a structure described by a SerialDescriptor are written one at a
 * time. Each write names the descriptor and the field's index, and takes either a primitive value
 * or a value together with the serializer that writes it.
 */
package cm

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Writes the fields of a described structure by index, mirroring the read side in CompositeElementDecoder.
 */
interface CompositeElementEncoder {
    /**
     * Takes the SerializationStrategy along with the value, so a field of any type T can be
     * written at this index. k has the same signature.
     */
    fun <T> A(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    fun B(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun C(descriptor: SerialDescriptor, index: Int, value: Char)

    fun E(descriptor: SerialDescriptor, index: Int, value: String)

    fun c(descriptor: SerialDescriptor)

    fun f(descriptor: SerialDescriptor, index: Int, value: Byte)

    fun <T> k(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    fun l(descriptor: SerialDescriptor, index: Int, value: Float)

    fun s(descriptor: SerialDescriptor, index: Int, value: Short)

    fun t(descriptor: SerialDescriptor, index: Int, value: Double)

    fun x(descriptor: SerialDescriptor, index: Int, value: Int)

    fun y(descriptor: SerialDescriptor, index: Int, value: Long)

    fun z(descriptor: SerialDescriptor): Boolean
}
