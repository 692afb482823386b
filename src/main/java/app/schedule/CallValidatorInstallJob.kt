/*
 * Runs the remaining response pipeline stages. If any stage throws, it passes the unwrapped cause
 * to an error handler and then rethrows it.
 */
package app.schedule

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.util.InternalAPI
import io.ktor.util.pipeline.PipelineContext

@OptIn(InternalAPI::class)
internal suspend fun installCallValidator(
    pipeline: PipelineContext<HttpResponseContainer, HttpClientCall>,
    container: HttpResponseContainer,
    handler: ErrorHandler
) {
    try {
        pipeline.proceedWith(container)
    } catch (e: Throwable) {
        // The handler and the caller both receive this same unwrapped throwable, so what gets
        // rethrown is exactly what was handled.
        val cause = e.unwrapCancellationException()
        handler.handle(cause)
        throw cause
    }
}
