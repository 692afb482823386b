package app.schedule

import io.ktor.client.call.HttpClientCall
import io.ktor.client.features.json.JsonFeature
import app.schedule.HttpResponseContainer
import io.ktor.http.contentType
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel

public suspend fun JsonFeature.transformResponse(scope: PipelineContext<HttpResponseContainer, HttpClientCall>, data: HttpResponseContainer) {
    val (expectedType, body) = data
    // Only raw byte channels are decoded; other bodies pass through untouched.
    if (body !is ByteReadChannel) return

    val contentType = scope.context.response.contentType() ?: return
    // Responses with no content type, or one that a rejects, are left for later pipeline stages.
    if (!a(contentType)) return

    // The whole body is read into memory before deserializing.
    val response = serializer.read(expectedType, body.readRemaining())

    scope.proceedWith(HttpResponseContainer(expectedType, response))
}
