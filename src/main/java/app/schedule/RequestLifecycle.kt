/*
 * Ktor client feature that adds a check at the start of the request pipeline.
 */
package app.schedule

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.AttributeKey
import kotlinx.coroutines.ensureActive

class RequestLifecycle {
    companion object Feature : HttpClientFeature<Any, RequestLifecycle> {
        /**
         * The key identifies this feature among the client's installed features.
         */
        override val key: AttributeKey<RequestLifecycle>
            = AttributeKey("RequestLifecycle")

        override fun prepare(block: Any.() -> Unit): RequestLifecycle
            =    RequestLifecycle()

        override fun install(feature: RequestLifecycle, scope: HttpClient) {
            // Requests only go on while the client's scope is still active
            scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
                // ensureActive throws CancellationException once the client's job is cancelled or
                // completed, so proceed is never reached for a closed client.
                scope.ensureActive()
                proceed()
            }
        }
    }
}
