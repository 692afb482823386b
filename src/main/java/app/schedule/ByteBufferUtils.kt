/*
 * Copies and slices ByteBuffers without disturbing the caller's positions and limits, and offers a
 * checked variant that takes Long offsets and narrows them to Int. copyBytes writes straight into
 * the backing arrays when it can. Otherwise it copies through duplicates. copyBytesChecked only
 * converts its arguments and then hands them to copyBytes.
 */
package app.schedule

import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteBufferUtils {
    /**
     * Zero-capacity buffer shared by every caller; it has no room, so nothing can be written into
     * it.
     */
    val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

    fun copyBytes(
        source: ByteBuffer,
        destination: ByteBuffer,
        sourceOffset: Int,
        length: Int,
        destinationOffset: Int
    ) {
        // Fast path: both buffers expose writable backing arrays, so arrayOffset is added to each
        // offset and the bytes are copied array to array. Neither buffer's position changes.
        if (source.hasArray() && destination.hasArray() && !source.isReadOnly && !destination.isReadOnly) {
            System.arraycopy(
                source.array(), source.arrayOffset() + sourceOffset,
                destination.array(), destination.arrayOffset() + destinationOffset, length
            )
            return
        }
        // Fallback works on duplicates, so put advances only the copies' positions and the
        // caller's position and limit stay as they were.
        val sourceBuffer = source.duplicate()
        sourceBuffer.position(sourceOffset)
        sourceBuffer.limit(sourceOffset + length)
        val destinationBuffer = destination.duplicate()
        destinationBuffer.position(destinationOffset)
        destinationBuffer.put(sourceBuffer)
    }

    fun copyBytesChecked(
        source: ByteBuffer,
        destination: ByteBuffer,
        sourceOffset: Long,
        length: Long,
        destinationOffset: Long
    ) {
        // Only values below Int.MAX_VALUE are narrowed. For example, 2147483647 itself throws
        // IllegalArgumentException naming the parameter.
        val offsetInt =
            if (sourceOffset < Int.MAX_VALUE) sourceOffset.toInt() else failLongToIntConversion(sourceOffset, "offset")
        val lengthInt =
            if (length < Int.MAX_VALUE) length.toInt() else failLongToIntConversion(length, "length")
        val destinationOffsetInt =
            if (destinationOffset < Int.MAX_VALUE) destinationOffset.toInt() else failLongToIntConversion(
                destinationOffset,
                "destinationOffset"
            )
        copyBytes(source, destination, offsetInt, lengthInt, destinationOffsetInt)
    }

    /**
     * Returns a view of length bytes starting at position; changes to its contents show in source,
     * but source's own position and limit are left alone.
     */
    fun sliceSafe(source: ByteBuffer, position: Int, length: Int): ByteBuffer = source.duplicate().apply {
        position(position)
        limit(position + length)
    }.slice()

    private fun failLongToIntConversion(value: Long, name: String): Nothing =
        throw IllegalArgumentException("Long value $value of $name doesn't fit into 32-bit integer")
}
