package app.schedule

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(val context: CoroutineContext) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext get() = context

    /**
     * Closing cancels context, the same context that coroutineContext returns.
     */
    override fun close() {
        context.cancel()
    }
}
