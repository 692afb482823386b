/*
 * Grows a byte array by at least doubling; build returns a copy trimmed to the written length.
 */
package app.schedule

class ByteArrayBuilder(bufferWithData: ByteArray) : PrimitiveArrayBuffer<ByteArray>() {
    var buffer: ByteArray = bufferWithData
    override var position: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        // Example: with size 10, a request for 11 grows the array to 20, and a request for 50
        // grows it to 50.
        if (buffer.size < capacity) buffer = buffer.copyOf(capacity.coerceAtLeast(buffer.size * 2))
    }

    override fun build(): ByteArray = buffer.copyOf(position)
}
