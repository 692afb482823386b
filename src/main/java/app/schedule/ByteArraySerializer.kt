/*
 * Serializes ByteArray through the shared primitive-array serializer base, writing each byte as
 * its own indexed element and reading bytes back into a growable ByteArrayBuilder.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

object ByteArraySerializer : PrimitiveArraySerializer<Byte, ByteArray, ByteArrayBuilder>(Byte.serializer()),
    KSerializer<ByteArray> {
    override fun ByteArray.collectionSize(): Int {
        return size
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ByteArrayBuilder, checkIndex: Boolean) {
        val element = decoder.decodeByteElement(descriptor, index)
        // Capacity is ensured before the write, and position then advances by one for each decoded
        // byte.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element
    }

    override fun ByteArray.toBuilder(): ByteArrayBuilder {
        return ByteArrayBuilder(this)
    }

    override fun writeContent(encoder: CompositeEncoder, content: ByteArray, size: Int) {
        // Only the first size bytes are encoded, each at the element index equal to its array
        // index.
        repeat(size) { encoder.encodeByteElement(descriptor, it, content[it]) }
    }

    override fun empty(): ByteArray {
        return byteArrayOf()
    }
}
