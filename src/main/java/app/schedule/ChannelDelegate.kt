package app.schedule

import io.ktor.utils.io.ByteChannel
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine context comes from delegate, and channel is always the same byte channel.
 */
class ChannelDelegate(
    private val delegate: CoroutineScope,
    override val channel: ByteChannel
) : CoroutineScope by delegate, ReaderScope
