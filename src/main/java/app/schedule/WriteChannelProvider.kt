package app.schedule

import io.ktor.utils.io.ByteWriteChannel

/**
 * Implemented by anything that hands out a ByteWriteChannel through channel.
 */
interface WriteChannelProvider {
    val channel: ByteWriteChannel
}
