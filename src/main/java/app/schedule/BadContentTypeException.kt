/*
 * Exception whose message carries the rejected Content-Type text as given.
 */
package app.schedule

class BadContentTypeException(value: String) : Exception("Bad Content-Type format: $value")
