package app.schedule

import io.ktor.client.call.HttpClientCall
import app.schedule.HttpResponseContainer
import io.ktor.util.pipeline.PipelineContext

internal suspend fun installCallValidator(
    pipeline: PipelineContext<HttpResponseContainer, HttpClientCall>,
    container: HttpResponseContainer,
    handler: ErrorHandler
) {
    try {
        pipeline.proceedWith(container)
    } catch (e: Throwable) {
        // The handler sees the unwrapped cause, and that same cause is rethrown, so callers
        // observe the exception the handler got.
        val cause = CoroutineHelper.unwrap(e)
        handler.handle(cause)
        throw cause
    }
}
