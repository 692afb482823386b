package app.schedule

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import io.ktor.util.pipeline.PipelineContext
import java.io.InputStream

/**
 * Hands a raw response body over as an InputStream when the caller asked for one.
 */
class PlatformResponseTransformer {
    suspend fun intercept(context: PipelineContext<HttpResponseContainer, HttpClientCall>) {
        val (info, body) = context.subject
        if (body !is ByteReadChannel || info.type != InputStream::class) return
        context.proceedWith(HttpResponseContainer(info, body.toInputStream()))
    }
}
