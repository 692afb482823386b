/*
 * LiveData that runs a suspend block while it has active observers. Becoming active cancels any
 * pending cancellation and launches the block at most once; becoming inactive schedules a
 * cancelIfNotActive check. The scope runs on the immediate main dispatcher, with a supervisor job
 * that is a child of the given context's job. When the block finishes, onDone clears the builder,
 * so both callbacks stop doing work.
 */
package app.schedule

import androidx.annotation.MainThread
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CoroutineLiveDataImpl<T>(
    context: CoroutineContext,
    timeoutInMs: Long,
    block: suspend LiveDataScope<T>.() -> Unit
) : MutableLiveData<T>() {

    private var builder: LiveDataBlock<T>? = LiveDataBlock<T>(
        liveData = this,
        block = block,
        timeoutMillis = timeoutInMs,
        scope = CoroutineScope(
            context = Dispatchers.Main.immediate +
                    context + SupervisorJob(context[Job])
        ),
        onDone = {
            builder = null
        }
    )

    override fun onActive() {
        super.onActive()

        val builderValue = builder
        if (builderValue != null) {
            // Clearing the pending cancellation before relaunching keeps a quick
            // inactive-then-active cycle from stopping a block that is still running.
            builderValue.cancellationJob?.cancel()
            builderValue.cancellationJob = null

            if (builderValue.job == null) {
                builderValue.job = builderValue.scope.launch {
                    builderValue.maybeRun()
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()

        val builderValue = builder
        if (builderValue != null) {
            check(builderValue.cancellationJob == null) { "Cancel call cannot happen without a maybeRun" }
            builderValue.cancellationJob = builderValue.scope.launch(Dispatchers.Main.immediate) {
                builderValue.cancelIfNotActive()
            }
        }
    }

    @MainThread
    internal suspend fun clearSource() {
    }
}
