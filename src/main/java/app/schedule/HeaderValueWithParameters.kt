/*
 * Holds a header value and its parameters, which render as content followed by "; name=value"
 * pairs, e.g. text/plain; charset=utf-8. Parameter lookup ignores the case of the name. Values are
 * quoted and escaped when they are empty, or when they contain a separator and are not already
 * quoted.
 */
package app.schedule

import io.ktor.http.HeaderValueParam

abstract class HeaderValueWithParameters(val content: String, val parameters: List<HeaderValueParam>) {
    fun getParameter(name: String): String? {
        // When names repeat, the first match is returned.
        return parameters.firstOrNull { it.name.equals(name, ignoreCase = true) }?.value
    }

    override fun toString(): String {
        if (parameters.isEmpty()) return content

        // The capacity is a size hint: 3 extra characters per parameter cover "; " and "=".
        // Quoting can make the text longer.
        return buildString(content.length + parameters.sumOf { it.name.length + it.value.length + 3 }) {
            append(content)
            for (param in parameters) {
                val name = param.name
                val value = param.value
                append("; ").append(name).append("=")
                if (value.needsQuotes()) append(value.quote()) else append(value)
            }
        }
    }

    private fun String.needsQuotes(): Boolean {
        // Example: a b needs quotes because of the space, while "x y" is already quoted and is
        // left as is.
        return isEmpty() || (!isQuoted() && any { it in headerValueSeparators })
    }

    // Quoted means wrapped in '"' with no unescaped '"' in between.
    private fun String.isQuoted() = length >= 2 && first() == '"' && last() == '"' &&
            (1 until lastIndex).none { index ->
                this[index] == '"' && generateSequence(index - 1) { it - 1 }
                    .takeWhile { this[it] == '\\' }
                    .count()
                    .let { it % 2 == 0 }
            }

    /**
     * Each quote, backslash, tab, CR and LF gets a backslash escape, and the result is wrapped in
     * quotes.
     */
    private fun String.quote(): String {
        val content = this
        return buildString {
            append('"')
            for (c in content) {
                when (c) {
                    '\"' -> append("\\\"")
                    '\t' -> append("\\t")
                    '\n' -> append("\\n")
                    '\r' -> append("\\r")
                    '\\' -> append("\\\\")
                    else -> append(c)
                }
            }
            append('"')
        }
    }
}

// RFC 7230 delimiters and whitespace: a value containing one of these must be quoted.
private val headerValueSeparators =
    setOf('(', ')', '<', '>', '@', ',', ';', ':', '\\', '"', '/', '[', ']', '?', '=', '{', '}', ' ', '\t', '\n', '\r')
