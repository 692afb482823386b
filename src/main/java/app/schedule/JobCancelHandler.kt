/*
 * Cancels the HTTP engine's coroutine context only when invoked with a non-null cause.
 */
package app.schedule

import io.ktor.client.engine.HttpClientEngine
import kotlinx.coroutines.cancel

class JobCancelHandler(val engine: HttpClientEngine) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            engine.coroutineContext.cancel(null)
        }
    }
}
