package app.schedule

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine context comes from delegate, and config always returns the same channel.
 */
class ChannelDelegate(
    private val delegate: CoroutineScope,
    private val channel: ConfigChannel
) : CoroutineScope by delegate, ConfigProvider {

    override val config: ConfigSource
        get() = channel
}
