/*
 * Coroutine context element that takes uncaught coroutine exceptions and does nothing with them;
 * it acts as the handler only when created with CoroutineExceptionHandler's key.
 */
package app.schedule

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineContext.Key<*>): AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception is ignored
    }
}
