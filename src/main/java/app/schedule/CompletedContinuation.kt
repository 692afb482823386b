/*
 * Holds the result a continuation completed with, together with its optional cancel handler,
 * onCancellation callback, idempotentResume value and cancel cause. Every field except result
 * defaults to null.
 */
package app.schedule

import kotlinx.coroutines.CompletionHandler

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CompletionHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * Names the class and every field, as a data class text does.
     */
    override fun toString(): String =
        "CompletedContinuation(result=$result, cancelHandler=$cancelHandler, onCancellation=$onCancellation, idempotentResume=$idempotentResume, cancelCause=$cancelCause)"
}
