/*
 * Converts OrderState to and from a bare JSON string holding the constant's name.
 */
package com.app.tgtg.model.remote.order

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads an OrderState by its name, so a state added on the server later becomes UNKNOWN instead
 * of failing the whole response.
 */
object OrderStateSerializer : KSerializer<OrderState> {
    /**
     * A string primitive descriptor, so the value is written as a plain JSON string, not an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.app.tgtg.model.remote.order.OrderState", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OrderState) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): OrderState {
        val name = decoder.decodeString()
        // Matches exactly and by case: "PAID" gives PAID, while "paid" or any unlisted name gives
        // UNKNOWN.
        return OrderState.values().firstOrNull { it.name == name } ?: OrderState.UNKNOWN
    }
}
