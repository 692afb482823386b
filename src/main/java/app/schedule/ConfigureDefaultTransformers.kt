/*
 * Registers three interceptors on an HttpClient: a request transformer at the Transform phase,
 * then two response transformers at the Parse phase, the client-bound one registered before the
 * platform one.
 */
package app.schedule

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponsePipeline
import kotlin.jvm.internal.Lambda

object ConfigureDefaultTransformers : Lambda<Unit>(1), (HttpClient) -> Unit {
    override fun invoke(client: HttpClient) {
        client.requestPipeline.intercept(HttpRequestPipeline.Transform) { RequestTransformer().intercept(this) }
        client.responsePipeline.intercept(HttpResponsePipeline.Parse) { ResponseTransformer(client).intercept(this) }
        client.responsePipeline.intercept(HttpResponsePipeline.Parse) { PlatformResponseTransformer().intercept(this) }
    }
}
