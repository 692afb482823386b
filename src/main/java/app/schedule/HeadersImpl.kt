/*
 * Ktor Headers built from a map of names to value lists, with case-insensitive name lookup enabled
 * by the true flag, and printed with its entries.
 */
package app.schedule

import io.ktor.http.Headers
import io.ktor.util.InternalAPI
import io.ktor.util.StringValuesImpl

@OptIn(InternalAPI::class)
internal class HeadersImpl(
    values: Map<String, List<String>>
) : StringValuesImpl(true, values), Headers {
    override fun toString(): String = "Headers ${entries()}"
}
