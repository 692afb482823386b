package app.schedule

/**
 * The constructor takes no cause. Only the message is passed on to BaseException.
 */
class MessageException(message: String): BaseException(message)
