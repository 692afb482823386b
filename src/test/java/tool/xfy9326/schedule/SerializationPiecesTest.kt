/*
 * Checks that the app's own int, byte and object array serializers round-trip through JSON. Also
 * checks that JsonObjectTreeDecoder rebuilds maps from an already parsed JSON object, including
 * maps of Period values and maps nested in maps.
 */
package tool.xfy9326.schedule

import app.schedule.ByteArraySerializer
import app.schedule.IntArraySerializer
import app.schedule.JsonObjectTreeDecoder
import app.schedule.Period
import app.schedule.ReferenceArraySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class SerializationPiecesTest {
    @Test
    fun jsonRoundTrips() {
        val ints = intArrayOf(3, -1, 70000)
        // The expected text pins the exact encoding: a plain JSON array, with -1 and 70000 written
        // as ordinary numbers.
        assertEquals("[3,-1,70000]", Json.encodeToString(IntArraySerializer, ints))
        assertArrayEquals(ints, Json.decodeFromString(IntArraySerializer, "[3,-1,70000]"))

        val bytes = byteArrayOf(-128, 0, 127)
        // -128 and 127 are the two ends of the byte range, so any sign or widening slip in the
        // round trip shows up as a mismatch.
        assertArrayEquals(bytes, Json.decodeFromString(ByteArraySerializer, Json.encodeToString(ByteArraySerializer, bytes)))

        // The class argument lets the serializer build a typed String array, which
        // assertArrayEquals then compares element by element in order.
        val strings = ReferenceArraySerializer(String::class, String.serializer())
        assertArrayEquals(arrayOf("b", "a"), Json.decodeFromString(strings, Json.encodeToString(strings, arrayOf("b", "a"))))

        val map = mapOf("x" to 1, "y" to 2)
        val mapSerializer = MapSerializer(String.serializer(), Int.serializer())
        // The map is encoded to a JsonObject tree first, so the decoder under test reads keys and
        // values from the tree, not from text.
        val tree = Json.encodeToJsonElement(mapSerializer, map).jsonObject
        assertEquals(map, mapSerializer.deserialize(JsonObjectTreeDecoder(Json, tree)))
        val periods = mapOf("1" to Period(8, 0, 8, 45), "2" to Period(8, 55, 9, 40))
        val periodsSerializer = MapSerializer(String.serializer(), Period.serializer())
        assertEquals(periods, periodsSerializer.deserialize(JsonObjectTreeDecoder(Json, Json.encodeToJsonElement(periodsSerializer, periods).jsonObject)))
        val nestedSerializer = MapSerializer(String.serializer(), mapSerializer)
        assertEquals(mapOf("a" to map), nestedSerializer.deserialize(JsonObjectTreeDecoder(Json, Json.encodeToJsonElement(nestedSerializer, mapOf("a" to map)).jsonObject)))
    }
}
