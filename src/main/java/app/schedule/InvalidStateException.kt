/*
 * An IllegalStateException subclass built from a message alone.
 */
package app.schedule

class InvalidStateException(message: String) : IllegalStateException(message)
