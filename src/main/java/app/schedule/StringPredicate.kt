/*
 * Single-method string test that can be written as a lambda because it is a fun interface.
 */
package app.schedule

internal fun interface StringPredicate {
    fun accepts(value: String): Boolean
}
