package app.schedule

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class yh(val f: CoroutineContext) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext get() = f

    /**
     * Closing cancels f, the same context that coroutineContext returns.
     */
    override fun close() {
        f.cancel()
    }
}
