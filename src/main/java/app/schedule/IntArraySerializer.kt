/*
 * Serializes IntArray as a sequence of Int elements: decoding appends each element to an
 * IntArrayBuilder, and encoding writes the first size values in index order.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

object IntArraySerializer: KSerializer<IntArray>, PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(IntSerializer) {
	override fun IntArray.collectionSize(): Int {
		return size
	}

	override fun readElement(
		decoder: CompositeDecoder,
		index: Int,
		builder: IntArrayBuilder,
		checkIndex: Boolean,
	) {
		val element = decoder.decodeIntElement(descriptor, index)
		builder.ensureCapacity()
		// The element is stored at the builder's current position, which then advances by one, so
		// the index argument plays no part in placement.
		builder.buffer[builder.position++] = element
	}

	override fun IntArray.toBuilder() = IntArrayBuilder(this)

	override fun writeContent(encoder: CompositeEncoder, content: IntArray, size: Int) {
		for (i in 0 until size) {
			encoder.encodeIntElement(descriptor, i, content[i])
		}
	}

	override fun empty(): IntArray = IntArray(0)
}
