/*
 * Serializes Int values as a primitive INT kind under the serial name kotlin.Int. The value goes
 * straight to the encoder and is read back from the decoder unchanged, with no conversion.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IntSerializer : KSerializer<Int> {

    override val descriptor: SerialDescriptor = PrimitiveTypeDescriptor("kotlin.Int", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Int {
        return decoder.decodeInt()
    }

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeInt(value)
    }
}
