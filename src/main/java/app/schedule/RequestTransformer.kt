package app.schedule

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.TextContent
import io.ktor.util.pipeline.PipelineContext

/**
 * Sends a String or ByteArray body as content typed by the request's Content-Type header, when set.
 */
class RequestTransformer {
    suspend fun intercept(context: PipelineContext<Any, HttpRequestBuilder>) {
        val headers = context.context.headers
        val contentType = headers[HttpHeaders.ContentType]?.let { ContentType.parse(it) }
        val content = when (val body = context.subject) {
            is String -> TextContent(body, contentType ?: ContentType.Text.Plain)
            is ByteArray -> ByteArrayContent(body, contentType ?: ContentType.Application.OctetStream)
            else -> return
        }
        // The content now carries the type.
        headers.remove(HttpHeaders.ContentType)
        context.proceedWith(content)
    }
}
