package app.schedule

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine context comes from delegate, and channel always returns the same byte channel.
 */
class ChannelDelegate(
    private val delegate: CoroutineScope,
    private val byteChannel: ByteChannel
) : CoroutineScope by delegate, ReaderScope {

    override val channel: ByteReadChannel
        get() = byteChannel
}
