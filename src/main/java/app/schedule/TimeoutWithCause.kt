/*
 * Socket timeout exception that also exposes an optional cause.
 */
package app.schedule

import java.net.SocketTimeoutException

class TimeoutWithCause(
    message: String,
    override val cause: Throwable?
) : SocketTimeoutException(message)
