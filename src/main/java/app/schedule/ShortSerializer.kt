/*
 * Maps a Short straight onto the encoder's and decoder's short primitive under the serial name
 * kotlin.Short, so no structure is written around the number.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A serializer of Short values with a primitive descriptor
 */
object ShortSerializer : KSerializer<Short> {

    override val descriptor: SerialDescriptor =
        PrimitiveTypeDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun serialize(encoder: Encoder, value: Short) = encoder.encodeShort(value)

    override fun deserialize(decoder: Decoder) = decoder.decodeShort()
}
