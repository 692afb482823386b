/*
 * Decodes a JSON object as a flat run of positions, two for each entry: one for the key as a
 * primitive, then one for its value.
 */
package app.schedule

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

public class JsonObjectTreeDecoder(json: Json, private val value: JsonObject) : JsonTreeDecoder(json, value) {
    private val keys: List<String> = value.keys.toList()
    /**
     * An object with 3 keys yields positions 0 to 5.
     */
    private val size: Int = keys.size * 2
    private var index: Int = -1

    // Even positions decode an entry's key, odd positions decode its value
    override fun currentElement(tag: String): JsonElement {
        return if (index % 2 == 0) JsonPrimitive(tag) else value.getValue(tag)
    }

    override fun getTagName(desc: SerialDescriptor, index: Int): String {
        // index / 2 maps both positions of an entry to one key, so positions 4 and 5 both map to
        // keys[2].
        return keys[index / 2]
    }

    override fun getCurrentElement(): JsonElement = currentTagOrNull?.let { value.getValue(it) } ?: value

    override fun getJsonObject(): JsonObject = value

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // index starts at -1, so the first call returns 0 and the last returns size - 1 before
        // DECODE_DONE. An empty object finishes at once.
        return if (index < size - 1) {
            ++index
        } else {
            CompositeDecoder.DECODE_DONE
        }
    }

    override fun endStructure(descriptor: SerialDescriptor) = Unit
}
