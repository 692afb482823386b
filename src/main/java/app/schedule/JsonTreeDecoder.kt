/*
 * Decodes kotlinx.serialization classes and maps from an already parsed JsonObject by tag.
 * TaggedDecoder pushes the element name as the tag before each value is read, and the decodeTagged
 * methods look that name up in the object. Nested structures get a new decoder on the child object
 * through beginStructure. Subclasses can change the lookup by overriding currentElement,
 * getTagName or getJsonObject.
 */
package app.schedule

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.TaggedDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.modules.SerializersModule

/**
 * Decodes a class or a map from a parsed [JsonObject]; each element is looked up by its name.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
open class JsonTreeDecoder(val json: Json, private val value: JsonObject) : TaggedDecoder<String>() {
    /**
     * Index of the next descriptor element to test; it only grows, so each element is offered at
     * most once.
     */
    private var position = 0

    override val serializersModule: SerializersModule get() = json.serializersModule

    open fun currentElement(tag: String): JsonElement = value.getValue(tag)

    open fun getTagName(desc: SerialDescriptor, index: Int): String = desc.getElementName(index)

    /**
     * With no current tag, as for the top-level structure, the element is the whole object.
     */
    open fun getCurrentElement(): JsonElement = currentTagOrNull?.let { currentElement(it) } ?: value

    open fun getJsonObject(): JsonObject = value

    override fun SerialDescriptor.getTag(index: Int): String = getTagName(this, index)

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (position < descriptor.elementsCount) {
            // Elements absent from the object are skipped. Example: for elements a, b, c and
            // {"a":1,"c":2}, the calls return 0, then 2, then DECODE_DONE.
            val index = position++
            if (getJsonObject().containsKey(getTagName(descriptor, index))) return index
        }
        return CompositeDecoder.DECODE_DONE
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        val element = getCurrentElement().jsonObject
        // jsonObject throws IllegalArgumentException when the element is not a JSON object; maps
        // go to JsonObjectTreeDecoder.
        return if (descriptor.kind == StructureKind.MAP) JsonObjectTreeDecoder(json, element) else JsonTreeDecoder(json, element)
    }

    /**
     * A JSON null makes the value decode as null through decodeTaggedNull; a missing key throws
     * NoSuchElementException from getValue.
     */
    override fun decodeTaggedNotNullMark(tag: String): Boolean = currentElement(tag) !is JsonNull
    override fun decodeTaggedNull(tag: String): Nothing? = null
    override fun decodeTaggedString(tag: String): String = currentElement(tag).jsonPrimitive.content
    /**
     * The numeric and boolean getters throw when the primitive's content does not parse as that
     * type.
     */
    override fun decodeTaggedInt(tag: String): Int = currentElement(tag).jsonPrimitive.int
    override fun decodeTaggedLong(tag: String): Long = currentElement(tag).jsonPrimitive.long
    override fun decodeTaggedDouble(tag: String): Double = currentElement(tag).jsonPrimitive.double
    override fun decodeTaggedBoolean(tag: String): Boolean = currentElement(tag).jsonPrimitive.boolean
}
