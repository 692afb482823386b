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

    /**
     * Set to null once the block finishes; after that, activation no longer starts or cancels
     * anything.
     */
    private var blockRunner: LiveDataBlock<T>? = LiveDataBlock<T>(
        liveData = this,
        block = block,
        timeoutMillis = timeoutInMs,
        scope = CoroutineScope(
            context = Dispatchers.Main.immediate +
                    context + SupervisorJob(context[Job])
        ),
        onDone = {
            blockRunner = null
        }
    )

    override fun onActive() {
        super.onActive()

        val runner = blockRunner
        if (runner != null) {
            // Reactivating drops a pending cancellation, so a brief inactive gap does not stop the
            // block.
            runner.cancellationJob?.cancel()
            runner.cancellationJob = null

            // The block is started only once; later activations reuse the existing job.
            if (runner.job == null) {
                runner.job = runner.scope.launch {
                    runner.maybeRun()
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()

        val runner = blockRunner
        if (runner != null) {
            check(runner.cancellationJob == null) { "Cancel call cannot happen without a maybeRun" }
            // Cancellation is deferred to cancelIfNotActive, which decides whether the block
            // actually stops.
            runner.cancellationJob = runner.scope.launch(Dispatchers.Main.immediate) {
                runner.cancelIfNotActive()
            }
        }
    }

    @MainThread
    internal suspend fun clearSource() {
    }
}
