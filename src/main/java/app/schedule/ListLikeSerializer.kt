/*
 * deserialize gets an empty builder from the subclass. It then reads either all elements at once,
 * when the decoder decodes sequentially, or one index at a time until DECODE_DONE. The builder
 * becomes the result only after endStructure.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

/**
 * Decodes a collection element by element into a builder and turns the builder into the result.
 */
abstract class ListLikeSerializer<Element, Collection, Builder> : KSerializer<Collection> {
    abstract fun builder(): Builder
    abstract fun Builder.builderSize(): Int
    abstract fun Builder.toResult(): Collection
    abstract fun Collection.collectionSize(): Int
    abstract fun collectionIterator(collection: Collection): Iterator<Element>
    abstract fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)
    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)

    override fun deserialize(decoder: Decoder): Collection {
        val builder = builder()
        // A builder that already holds items makes reading start after them, so decoded index 0
        // lands at startIndex.
        val startIndex = builder.builderSize()
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            // The decoder reports the size up front. Example: startIndex 2 and size 3 fill
            // positions 2 to 4.
            readAll(composite, builder, startIndex, composite.decodeCollectionSize(descriptor))
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                // The decoder picks the order of the indices, and each one is shifted by
                // startIndex before it is read.
                readElement(composite, startIndex + index, builder, true)
            }
        }
        // endStructure must follow the last element read and come before the result is built.
        composite.endStructure(descriptor)
        return builder.toResult()
    }
}
