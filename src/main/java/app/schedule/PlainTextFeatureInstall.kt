/*
 * Turns a raw byte channel body into a String when the caller asked for a String. It reads the
 * whole remaining body and decodes it with the response's declared charset, or with the feature's
 * default charset when none is declared.
 */
package app.schedule

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.http.charset
import io.ktor.http.contentType
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.core.readText

class PlainTextFeatureInstall(val feature: PlainTextFeature) {

    suspend fun intercept(context: PipelineContext<HttpResponseContainer, HttpClientCall>, container: HttpResponseContainer) {
        val (info, response) = container
        // Other target types and bodies that are not byte channels return without a call to
        // proceedWith.
        if (info.type != String::class || response !is ByteReadChannel) return

        val text = response.readRemaining().readText(
            charset = context.context.response.contentType()?.charset() ?: feature.defaultCharset
        )

        context.proceedWith(HttpResponseContainer(info, text))
    }
}
