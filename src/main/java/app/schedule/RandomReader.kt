/*
 * Contract for a closable reader that reads into a ByteBuffer at given offsets.
 */
package app.schedule

import java.io.Closeable
import java.nio.ByteBuffer

interface RandomReader : Closeable {
    fun isOpen(): Boolean

    fun skip(n: Long): Long

    fun read(data: ByteBuffer, offset: Long, byteOffset: Long, byteCount: Long, headerOffset: Long): Long
}
