package app.schedule

import kotlinx.coroutines.channels.ClosedSendChannelException

class ClosedToken(
    private val _cause: Throwable?
){
    override fun toString(): String
            = "Closed[$cause]"

    /**
     * Without a stored cause, every read creates a new ClosedSendChannelException.
     */
    val cause: Throwable
        get() = _cause ?: ClosedSendChannelException("The channel was closed")

    companion object {
        val Closed: ClosedToken = ClosedToken(null)
    }
}
