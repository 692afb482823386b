/*
 * Wraps a suspending block for a CoroutineLiveDataImpl: maybeRun runs it with a scope over the
 * caller's current coroutine context, then calls onDone only if the block returns normally.
 */
package app.schedule

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay

internal class LiveDataBlock<T>(
    val liveData: CoroutineLiveDataImpl<T>,
    val block: suspend (LiveDataScope<T>) -> Unit,
    val timeoutMillis: Long,
    val scope: CoroutineScope,
    val onDone: () -> Unit
) {
    var job: Job? = null
    var cancellationJob: Job? = null

    suspend fun maybeRun() {
        block(LiveDataScopeImpl(liveData, currentCoroutineContext()))
        onDone()
    }

    suspend fun cancelIfNotActive() {
        // The full timeout passes first, so job survives if observers return within timeoutMillis;
        // otherwise it is cancelled and cleared.
        delay(timeoutMillis)
        if (!liveData.hasActiveObservers()) {
            job?.cancel()
            job = null
        }
    }
}
