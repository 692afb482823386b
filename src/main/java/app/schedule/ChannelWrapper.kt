/*
 * A coroutine that is also a Channel, forwarding every channel operation to delegate. Both ways of
 * cancelling it, the public cancel and the job's cancelInternal, cancel the delegate first and
 * then this coroutine with the same CancellationException.
 */
package app.schedule

import java.util.concurrent.CancellationException
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
internal open class ChannelWrapper<E> public constructor(
    parentContext: CoroutineContext,
    val delegate: Channel<E>,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, true, active), Channel<E> by delegate {
    /**
     * The same object seen only through its Channel type.
     */
    val self: Channel<E>
        get() = this

    /**
     * Does nothing once this coroutine is cancelled; otherwise the delegate and this coroutine are
     * cancelled with one exception.
     */
    final override fun cancel(cause: CancellationException?) {
        if (isCancelled) return
        // With no cause given, a JobCancellationException carrying the default message and this
        // job is created.
        val exception =
            (cause ?: JobCancellationException(cancellationExceptionMessage(), null, this)).toCancellationException()
        delegate.cancel(exception)
        cancelCoroutine(exception)
    }

    /**
     * Reached through the job's own cancellation, with no isCancelled guard; any Throwable is
     * converted before it is passed on.
     */
    override fun cancelInternal(cause: Throwable) {
        val exception = cause.toCancellationException()
        delegate.cancel(exception)
        cancelCoroutine(exception)
    }
}
