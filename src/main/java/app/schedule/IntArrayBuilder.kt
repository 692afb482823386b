/*
 * Grows an int buffer that starts full with the given data, at least doubling each time, and build
 * copies out only the first position entries.
 */
package app.schedule

class IntArrayBuilder(bufferWithData: IntArray) : PrimitiveArrayBuffer<IntArray>() {
    var buffer: IntArray = bufferWithData
    override var position: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) buffer = buffer.copyOf(capacity.coerceAtLeast(buffer.size * 2))
    }

    override fun build(): IntArray = buffer.copyOf(position)
}
