package app.schedule

/**
 * The constructor takes no cause. Only the message is passed on to Exception.
 */
open class MessageException(message: String): Exception(message)
