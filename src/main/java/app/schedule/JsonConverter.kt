/*
 * Bridges Ktor's JSON feature to kotlinx.serialization. Read decodes a response body into the
 * requested type, and write encodes a value as text content. Both try the Json instance's
 * contextual serializers before generated ones.
 */
package app.schedule

import io.ktor.client.features.json.JsonSerializer
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.readText
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

@OptIn(InternalSerializationApi::class)
class JsonConverter(val json: Json = DEFAULT_JSON) : JsonSerializer {
    companion object {
        init {
            // The result of this call is not kept
            Json(builderAction = JsonConfig.STRICT_CONFIG)
        }

        val DEFAULT_JSON = Json(builderAction = JsonConfig.DEFAULT_CONFIG)
    }

    override fun read(type: TypeInfo, body: Input): Any {
        val text = body.readText()
        // Lookup order is a contextual serializer for the class, then one for the full Kotlin type
        // with its generic arguments, then one for the bare class. If all three miss, a
        // SerializationException names the class.
        val kSerializer = json.serializersModule.getContextual(type.type) ?: run {
            var kSerializer: KSerializer<*>? = type.kotlinType?.let { serializerOrNull(it) }
            if (kSerializer == null) {
                kSerializer = type.type.serializerOrNull()
                if (kSerializer == null) {
                    throw SerializationException("Serializer for class '${type.type.simpleName}' is not found.")
                }
            }
            kSerializer
        }

        // The !! rejects a decoded null, because read must return a non-null value.
        return json.decodeFromString(kSerializer, text)!!
    }

    override fun write(data: Any, contentType: ContentType): OutgoingContent {
        val kSerializer = data.serializerForValue(json.serializersModule)
        val result = json.encodeToString(kSerializer, data)
        return TextContent(result, contentType)
    }
}

/**
 * Works from the value's runtime class, so a subtype uses its own serializer. A class with neither
 * serializer makes serializer() throw.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
private fun Any.serializerForValue(module: SerializersModule): KSerializer<Any> =
    (module.getContextual(this::class) ?: this::class.serializer()) as KSerializer<Any>
