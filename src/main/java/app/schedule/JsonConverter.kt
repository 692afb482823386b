package app.schedule

class JsonConverter(val json: JsonCodec = DEFAULT_JSON) : RequestHandler {
    companion object {
        init {
            // The result of this call is not kept
            createJson(builderAction = JsonConfig.STRICT_CONFIG)
        }

        /**
         * Used whenever a converter is built without its own codec.
         */
        val DEFAULT_JSON = createJson(builderAction = JsonConfig.DEFAULT_CONFIG)
    }

    override fun handle(type: ResponseTypeInfo, body: RandomReader): Any {
        val text = readAllText(body)
        // Lookup order: a contextual serializer from the module, then one from the Kotlin type,
        // then one from the raw type.
        val kSerializer = json.configuration.serializersModule.getContextual(type.type) ?: run {
            var kSerializer = type.kotlinType?.serializerForType()
            if (kSerializer == null) {
                kSerializer = type.type.serializerOrNullFor()
                if (kSerializer == null) {
                    // No serializer was found in any of the three places, so decoding cannot go
                    // on.
                    SerializerErrors.serializerNotRegistered(type.type)
                    throw NullPointerException()
                }
            }
            kSerializer
        }

        return json.decodeFromString(kSerializer, text)!!
    }

    override fun createResult(data: Any, contentType: ContentTypeHeader): ResponseContent {
        // The serializer is picked from the runtime value, with the codec's module for contextual
        // lookups.
        val kSerializer = data.serializerForValue(json.configuration.serializersModule)
        val result = json.encodeToString(kSerializer, data)
        return TextBody(result, contentType)
    }
}
