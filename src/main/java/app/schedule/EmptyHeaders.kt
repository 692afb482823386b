/*
 * Header set with no entries: names and entries are empty, getAll returns null for every name, and
 * so contains is always false.
 */
package app.schedule

import io.ktor.http.Headers

object EmptyHeaders : Headers {
    /**
     * Reports case-insensitive names, matching how HTTP header names are compared.
     */
    override val caseInsensitiveName: Boolean get() = true
    override fun names(): Set<String> = emptySet()
    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()

    override fun contains(name: String): Boolean = getAll(name) != null
    override fun forEach(body: (String, List<String>) -> Unit) = super.forEach(body)
    override fun get(name: String): String? = super.get(name)
    override fun getAll(name: String): List<String>? = null
    override fun isEmpty(): Boolean = true
    override fun toString(): String = "Headers ${entries()}"
}
