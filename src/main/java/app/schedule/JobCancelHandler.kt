package app.schedule

class JobCancelHandler(val job: ClientEngine) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Normal completion (null cause) leaves the engine's context running.
        if (cause != null) {
            cancelContext(job.context, null)
        }
    }
}
