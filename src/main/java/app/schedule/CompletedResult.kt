package app.schedule

import kotlinx.coroutines.CompletionHandler

internal data class CompletedResult(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CompletionHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * The text is labelled CompletedContinuation instead of the class name.
     */
    override fun toString(): String =
        "CompletedContinuation(result=$result, cancelHandler=$cancelHandler, onCancellation=$onCancellation, idempotentResume=$idempotentResume, cancelCause=$cancelCause)"
}
