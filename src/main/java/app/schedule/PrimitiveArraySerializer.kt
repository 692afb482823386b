/*
 * Base for serializers of primitive arrays. Reading fills a PrimitiveArrayBuffer whose position is
 * the element count, and build turns it into the result array. Writing opens a collection of the
 * array's size and leaves all elements to writeContent, so the per-element iterator and insert
 * paths of the collection base are closed off with exceptions.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

/**
 * Primitive arrays are written by writeContent and read into a primitive builder, never element by element boxed.
 */
abstract class PrimitiveArraySerializer<Element, Array, Builder : PrimitiveArrayBuffer<Array>>(
    primitiveSerializer: KSerializer<Element>
) : CollectionSerializer<Element, Array, Builder>(primitiveSerializer) {
    final override val descriptor: SerialDescriptor = ArrayTypeDescriptor(primitiveSerializer.descriptor)

    abstract fun Array.toBuilder(): Builder
    abstract fun empty(): Array
    abstract fun writeContent(encoder: CompositeEncoder, content: Array, size: Int)

    /**
     * A new builder starts from an empty array, so reading begins at position 0.
     */
    final override fun builder(): Builder = empty().toBuilder()
    final override fun Builder.builderSize(): Int = position
    final override fun Builder.toResult(): Array = build()

    final override fun collectionIterator(collection: Array): Iterator<Element> =
        throw UnsupportedOperationException("Primitive arrays are written by writeContent")

    final override fun insertElement(builder: Builder, index: Int, element: Element) =
        throw UnsupportedOperationException("Primitive arrays are read by readElement")

    final override fun serialize(encoder: Encoder, value: Array) {
        // The same size is announced to the encoder and passed on to writeContent.
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        writeContent(composite, value, size)
        composite.endStructure(descriptor)
    }
}
