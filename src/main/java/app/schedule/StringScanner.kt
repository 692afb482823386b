/*
 * Cursor over a string. Its methods test the character at the current position against a predicate
 * and advance past matches; at or past the end, nothing matches.
 */
package app.schedule

class StringScanner(val source: String) {
    var position: Int = 0

    fun consumeIf(predicate: (Char) -> Boolean): Boolean {
        return if (matches(predicate)) {
            position++
            true
        } else {
            false
        }
    }

    /**
     * Returns true only if at least one character was consumed. For example, on "12a" with isDigit
     * starting at 0, it stops at position 2.
     */
    fun consumeWhile(predicate: (Char) -> Boolean): Boolean {
        return if (matches(predicate)) {
            while (matches(predicate)) {
                position++
            }
            true
        } else {
            false
        }
    }

    fun matches(predicate: (Char) -> Boolean): Boolean {
        return if (position < source.length) {
            predicate(source[position])
        } else {
            false
        }
    }
}
