/*
 * Provides the base serializer for list-like collections whose elements go through a supplied
 * element serializer. Subclasses supply the descriptor and insertElement. Decoding sends each
 * element through readElement into the builder. Encoding walks the collection's iterator once for
 * each counted element.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

public sealed class CollectionSerializer<Element, Collection, Builder>(
    private val elementSerializer: KSerializer<Element>
) : ListLikeSerializer<Element, Collection, Builder>() {

    final override fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        // READ_ALL needs a nonnegative size. Elements land from startIndex onward, so startIndex 2
        // and size 3 read indices 2, 3 and 4.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size) {
            readElement(decoder, startIndex + index, builder, false)
        }
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        insertElement(builder, index, decoder.decodeSerializableElement(descriptor, index, elementSerializer))
    }

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = collectionIterator(value)
        // next() is called exactly size times, so collectionSize must not exceed the iterator's
        // element count.
        for (index in 0 until size) {
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        composite.endStructure(descriptor)
    }

    abstract override val descriptor: SerialDescriptor

    abstract fun insertElement(builder: Builder, index: Int, element: Element)
}
