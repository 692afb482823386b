/*
 * Contract for turning a raw body into a value of a requested type, and for wrapping a result with
 * its content type.
 */
package app.schedule

import io.ktor.http.ContentType
import io.ktor.util.reflect.TypeInfo

internal interface RequestHandler {
    fun handle(type: TypeInfo, body: RandomReader): Any

    fun createResult(body: Any, contentType: ContentType): ResponseContent
}
