package app.schedule

import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope

/**
 * A reader scope is also a CoroutineScope, so it can run tasks too.
 */
interface ReaderScope : CoroutineScope {
    val channel: ByteReadChannel
}
