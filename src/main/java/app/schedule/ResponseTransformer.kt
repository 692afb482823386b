/*
 * Response pipeline step that turns a raw channel body into the requested type and passes it on;
 * any other body, or an unlisted type, goes on untouched.
 */
package app.schedule

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.writer
import io.ktor.util.pipeline.PipelineContext

/**
 * Reads a raw response body as the type the caller asked for: Unit, Int, ByteArray, a packet, the
 * status, or a channel copied in the client's scope.
 */
class ResponseTransformer(private val client: HttpClient) {
    suspend fun intercept(context: PipelineContext<HttpResponseContainer, HttpClientCall>) {
        val (info, body) = context.subject
        if (body !is ByteReadChannel) return
        val result: Any = when (info.type) {
            // For Unit, and likewise for the status, the body is not needed, so the channel is
            // cancelled.
            Unit::class -> body.cancel(null).let { Unit }
            // The whole body is read as text and parsed, so "42" gives 42; text that is not a
            // number throws NumberFormatException.
            Int::class -> body.readRemaining().readText().toInt()
            ByteArray::class -> body.readRemaining().readBytes()
            ByteReadPacket::class -> body.readRemaining()
            HttpStatusCode::class -> body.cancel(null).let { context.context.response.status }
            // The body is copied by a writer started in the pipeline's coroutine context; its
            // channel is returned at once while the copy goes on.
            ByteReadChannel::class -> client.writer(context.coroutineContext) { body.copyTo(channel) }.channel
            else -> return
        }
        context.proceedWith(HttpResponseContainer(info, result))
    }
}
