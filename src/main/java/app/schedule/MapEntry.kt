/*
 * Holds a mutable map entry whose equals and hashCode follow the Map.Entry contract, so it equals
 * any entry with an equal key and value.
 */
package app.schedule

class MapEntry<Key, Value>(override val key: Key, private var current: Value) :
    MutableMap.MutableEntry<Key, Value> {
    override val value: Value
        get() = current

    /**
     * Returns the old value: with current 1, setValue(2) returns 1.
     */
    override fun setValue(newValue: Value): Value = current.also { current = newValue }

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}
