/*
 * Ktor pipeline hooks for a JSON feature: the response hook decodes a raw byte channel into the
 * expected type with the feature's serializer, and the request hook adds accept headers and
 * serializes the payload. Each hook returns without calling proceedWith when the subject or
 * content type doesn't fit, so the pipeline goes on with the unchanged subject.
 */
package app.schedule

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel

public suspend fun JsonFeature.transformResponse(scope: PipelineContext<HttpResponseContainer, HttpClientCall>, data: HttpResponseContainer) {
    val (expectedType, body) = data
    // Only raw channel bodies are decoded; a body already turned into another type passes through
    // untouched.
    if (body !is ByteReadChannel) return

    val contentType = scope.context.response.contentType() ?: return
    // Responses with no content type, or one that the feature doesn't match, are left for later pipeline stages.
    if (!matches(contentType)) return

    // The whole remaining body is read into memory before deserializing, with no size limit.
    val response = serializer.read(expectedType, body.readRemaining(Long.MAX_VALUE, 0))

    scope.proceedWith(HttpResponseContainer(expectedType, response))
}

public suspend fun JsonFeature.transformRequest(scope: PipelineContext<Any, HttpRequestBuilder>, payload: Any) {
    // Accept headers are added to every request, including ones whose body is not serialized,
    // since this runs before the content type check.
    acceptContentTypes.forEach { scope.context.accept(it) }
    // Only bodies with a content type the feature matches are serialized.
    val contentType = scope.context.contentType() ?: return
    if (!matches(contentType)) return

    // The request's own Content-Type header is dropped; the content type is passed to the
    // serializer instead.
    scope.context.headers.remove(HttpHeaders.ContentType)
    // Unit or EmptyContent payloads become EmptyContent without calling the serializer.
    val content: OutgoingContent = if (payload is Unit || payload is EmptyContent) EmptyContent else serializer.write(payload, contentType)
    scope.proceedWith(content)
}
