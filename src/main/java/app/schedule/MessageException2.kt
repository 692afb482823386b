/*
 * Subclasses MessageException, passing the message on and adding nothing else.
 */
package app.schedule

class MessageException2(message: String) : MessageException(message)
