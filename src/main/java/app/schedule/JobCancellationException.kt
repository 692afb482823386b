package app.schedule

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * Thrown into a job cancelled without a cause of its own; names the job.
 */
class JobCancellationException(message: String, cause: Throwable?, val job: Job) : CancellationException(message) {
    init {
        initCause(cause)
    }

    override fun toString(): String = "${super.toString()}; job=$job"
}
