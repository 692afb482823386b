/*
 * Appends every given value under a key to the owner's headers.
 */
package app.schedule

import io.ktor.http.HttpMessageBuilder

internal class HeaderAddAction(val owner: HttpMessageBuilder) : (String, List<String>) -> Unit {
    override fun invoke(key: String, values: List<String>) {
        owner.headers.appendAll(key, values)
    }
}
