/*
 * Wraps each String key as CaseInsensitiveString before it reaches the backing map, so lookups,
 * puts and removals share one key form; values are stored unchanged.
 */
package app.schedule

/**
 * Mutable map that stores its [String] keys as [CaseInsensitiveString].
 */
class StringKeyMap<Value>:
    MutableMap<String, Value> {
    private val map: MutableMap<CaseInsensitiveString, Value>
    = mutableMapOf()

    override fun clear() {
        map.clear()
    }

    override fun containsKey(key: String): Boolean
            = map.containsKey(CaseInsensitiveString(key))

    override fun containsValue(value: Value): Boolean {
        return map.containsValue(value)
    }

    /**
     * Equality holds only against another StringKeyMap with an equal backing map, not against a
     * plain Map with the same entries.
     */
    override fun equals(other: Any?): Boolean
            = other is StringKeyMap<*> && other.map == map

    override fun get(key: String): Value?
            = map[key.caseInsensitive()]

    override fun hashCode(): Int
            = map.hashCode()

    override fun isEmpty(): Boolean
            = map.isEmpty()

    override fun put(key: String, value: Value): Value?
            = map.put(key.caseInsensitive(), value)

    override fun putAll(from: Map<out String, Value>) {
        // Goes through put, so two source keys that wrap to equal values collapse into one entry,
        // the later one winning.
        from.forEach { (k, v) -> put(k, v) }
    }

    override fun remove(key: String) : Value?
            = map.remove(key.caseInsensitive())

    override val size: Int
        get() = map.size

    /**
     * A new converting view over the backing entries is built on every access.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Value>>
        get() = ConvertedMutableSet(map.entries, EntryReader, EntryWriter)

    override val keys: MutableSet<String>
        get() = ConvertedMutableSet(map.keys, KeyReader, KeyWriter)

    /**
     * values is the backing collection itself, so removals through it reach this map.
     */
    override val values: MutableCollection<Value>
        get() = map.values
}
