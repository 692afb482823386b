/*
 * Concrete, bodyless subclass of Placeholder that adds no members of its own.
 */
package app.schedule

internal class PlaceholderClass : Placeholder()
