package app.schedule

import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope

/**
 * Any provider is also a CoroutineScope, so it can run tasks too.
 */
interface ConfigProvider : CoroutineScope {
    val config: ByteReadChannel
}
