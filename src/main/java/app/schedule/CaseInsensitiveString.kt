/*
 * Wraps a string so that equality ignores case. The hash is computed once from the lower-cased
 * text, so hashing never re-lowercases the content on lookups.
 */
package app.schedule

class CaseInsensitiveString(val content: String) {
    // Compute the lower case hash during constructor
    private val lowerCaseHash = content.lowercase().hashCode()

    override fun equals(other: Any?): Boolean {
        return if (other is CaseInsensitiveString) {
            other.content.equals(content, true)
        } else {
            false
        }
    }

    override fun hashCode(): Int = lowerCaseHash

    override fun toString(): String {
        return content
    }
}

/**
 * Lets callers write "Name".caseInsensitive() for map keys or set entries.
 */
fun String.caseInsensitive(): CaseInsensitiveString = CaseInsensitiveString(this)
