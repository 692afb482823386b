/*
 * An empty open class that has no members but can be subclassed.
 */
package app.schedule

open class Placeholder
