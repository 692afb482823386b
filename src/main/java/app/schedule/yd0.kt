package app.schedule

import java.net.ConnectException

/**
 * A ConnectException that also keeps the underlying cause through the overridden property.
 */
class yd0(message: String, override val cause: Throwable?) :
    ConnectException(message)
