package app.schedule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds the block, its target liveData, scope and timeout; both jobs start null.
 */
internal class LiveDataBlock<T>(
    val liveData: CoroutineLiveDataImpl<T>,
    val block: suspend (LiveDataBuilderScope<T>) -> Unit,
    val timeoutMillis: Long,
    val scope: CoroutineScope,
    val onDone: () -> Unit
) {
    var job: Job? = null
    var cancellationJob: Job? = null
}
