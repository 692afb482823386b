/*
 * Declares an empty abstract base type with no members.
 */
package app.schedule

abstract class Grammar
