/*
 * Serializes Kotlin Unit by handing the descriptor, encoding and decoding to the library's
 * built-in Unit serializer.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object UnitSerializer : KSerializer<Unit> {
    private val objectSerializer = Unit.serializer()

    override fun deserialize(decoder: Decoder) {
        // The decoded result is dropped, since Unit has only one value.
        objectSerializer.deserialize(decoder)
    }

    override val descriptor: SerialDescriptor
        get() = objectSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Unit) {
        objectSerializer.serialize(encoder, value)
    }
}
