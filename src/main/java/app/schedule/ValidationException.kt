/*
 * An exception subclass that carries only a message, with no cause.
 */
package app.schedule

class ValidationException(message: String) : Exception(message)
