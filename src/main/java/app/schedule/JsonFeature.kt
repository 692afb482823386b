/*
 * A Ktor client feature holding a JSON serializer and the content types it handles. prepare builds
 * it from Config, using the configured serializer or else the first one ServiceLoader finds.
 * install then adds request and response interceptors that call transformRequest and
 * transformResponse on that instance. matches accepts a content type if any accepted type or any
 * receive matcher covers it.
 */
package app.schedule

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.features.json.JsonSerializer
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import io.ktor.util.AttributeKey
import java.util.ServiceLoader

public class JsonFeature(
    public val serializer: JsonSerializer,
    public val acceptContentTypes: List<ContentType>,
    public val receiveContentTypeMatchers: List<ContentTypeMatcher>
) {
    public class Config {
        public var serializer: JsonSerializer? = null

        /**
         * Starts with application/json; a configure block can add or clear entries.
         */
        public val acceptContentTypes: MutableList<ContentType> =
            mutableListOf(ContentType.Application.Json)

        /**
         * Starts with a JsonContentTypeMatcher. Unlike acceptContentTypes, this list reaches the
         * feature without toList, so the same list object is shared.
         */
        public val receiveContentTypeMatchers: MutableList<ContentTypeMatcher> =
            mutableListOf(JsonContentTypeMatcher())
    }


    public companion object Plugin : HttpClientFeature<Config, JsonFeature> {
        /**
         * Key under which the installed feature is stored in the client's attributes.
         */
        override val key: AttributeKey<JsonFeature> = AttributeKey("Json")

        override fun prepare(block: Config.() -> Unit): JsonFeature {
            val config = Config().apply(block)
            // Without a configured serializer, fall back to one found through ServiceLoader
            val serializer = config.serializer ?: run {
                // With several serializers found, the first one loaded wins; with none, error
                // throws IllegalStateException.
                val loadedSerializers = ServiceLoader.load(JsonSerializer::class.java).toList()
                if (loadedSerializers.isEmpty()) {
                    error(
                        "Fail to find serializer." +
                                " Consider to add one of the following dependencies: \n" +
                                " - ktor-client-gson\n" +
                                " - ktor-client-json\n" +
                                " - ktor-client-serialization"
                    )
                }
                loadedSerializers.first()
            }
            return JsonFeature(serializer, config.acceptContentTypes.toList(), config.receiveContentTypeMatchers)
        }

        override fun install(feature: JsonFeature, scope: HttpClient) {
            // Both interceptors capture the feature instance, so each request and response passing
            // the Transform phase of this client is handed to it.
            scope.requestPipeline.intercept(
                HttpRequestPipeline.Transform,
                { feature.transformRequest(this, it) }
            )
            scope.responsePipeline.intercept(
                HttpResponsePipeline.Transform,
                { feature.transformResponse(this, it) }
            )
        }
    }

    public fun matches(contentType: ContentType): Boolean {
        // The incoming type is matched against each accepted pattern, so extra parameters still
        // match, e.g. application/json; charset=UTF-8 against application/json.
        if (acceptContentTypes.any { contentType.match(it) }) {
            return true
        } else if (receiveContentTypeMatchers.any { it.contains(contentType) }) {
            return true
        }

        return false
    }
}
