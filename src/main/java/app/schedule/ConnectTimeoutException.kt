/*
 * A ConnectException subtype whose cause comes from an overridden property, not the constructor.
 */
package app.schedule

import java.net.ConnectException

class ConnectTimeoutException(message: String, override val cause: Throwable?) :
    ConnectException(message)
