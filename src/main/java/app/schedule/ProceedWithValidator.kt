/*
 * Runs the rest of the pipeline with subject; a failure is unwrapped from cancellation, reported
 * to validator, then rethrown.
 */
package app.schedule

import io.ktor.client.utils.unwrapCancellationException
import io.ktor.util.InternalAPI
import io.ktor.util.pipeline.PipelineContext

@OptIn(InternalAPI::class)
suspend fun PipelineContext<Any, Any>.proceedWithValidator(subject: Any, validator: ErrorHandler) {
    try {
        proceedWith(subject)
    } catch (cause: Throwable) {
        val unwrappedCause = cause.unwrapCancellationException()
        validator.handle(unwrappedCause)
        throw unwrappedCause
    }
}
