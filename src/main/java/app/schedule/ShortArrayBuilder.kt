/*
 * Holds shorts in a growable buffer of at least ten slots. Build copies out the first size
 * elements.
 */
package app.schedule

class ShortArrayBuilder(bufferWithData: ShortArray) : PrimitiveArrayBuffer<ShortArray>() {
    var data: ShortArray = bufferWithData
    var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override val position: Int
        get() = size

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Doubling wins when it is enough: 10 slots needing 15 become 20.
            data = data.copyOf(data.size.let { oldSize -> if (capacity < 2 * oldSize) 2 * oldSize else capacity })
        }
    }

    override fun build(): ShortArray {
        return data.copyOf(size)
    }
}
