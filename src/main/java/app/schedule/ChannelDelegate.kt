package app.schedule

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine context comes from delegate, and config always returns the same channel.
 */
class ChannelDelegate(
    private val delegate: CoroutineScope,
    private val channel: ByteChannel
) : CoroutineScope by delegate, ConfigProvider {

    override val config: ByteReadChannel
        get() = channel
}
