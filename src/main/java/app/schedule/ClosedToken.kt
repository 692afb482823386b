package app.schedule

class ClosedToken(
    private val _cause: Throwable?
){
    override fun toString(): String
            = "Closed[$cause]"

    /**
     * Without a stored cause, every read creates a new ChannelClosedException.
     */
    val cause: Throwable
        get() = _cause ?: ChannelClosedException("The channel was closed")

    companion object {
        val Closed: ClosedToken = ClosedToken(null)
    }
}
