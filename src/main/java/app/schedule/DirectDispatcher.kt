/*
 * Runs each dispatched coroutine block inline on the calling thread.
 */
package app.schedule

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

object DirectDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        block.run()
    }

    /**
     * Always true, so every resumption passes through dispatch.
     */
    override fun isDispatchNeeded(context: CoroutineContext) = true
}
