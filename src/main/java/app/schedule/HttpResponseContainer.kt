/*
 * Pairs a response body with the type it is expected to become.
 */
package app.schedule

import io.ktor.util.reflect.TypeInfo

data class HttpResponseContainer(val expectedType: TypeInfo, val response: Any)
