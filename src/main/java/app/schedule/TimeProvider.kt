/*
 * Declares a single abstract read that subclasses implement to return a Long.
 */
package app.schedule

abstract class TimeProvider {
    abstract fun read(): Long
}
