/*
 * Implements a typed key-value store over a map that subclasses supply. Put writes straight into
 * it and every read goes to the same map.
 */
package app.schedule

import io.ktor.util.AttributeKey

abstract class AttributeStore : KeyValueStore {
    abstract val backingMap: MutableMap<AttributeKey<*>, Any>

    public final override fun contains(key: AttributeKey<*>): Boolean = key in backingMap

    public final override fun <T : Any> put(key: AttributeKey<T>, value: T) {
        backingMap[key] = value
    }

    /**
     * A key with no value raises an IllegalStateException through error instead of returning null.
     */
    public override fun <T : Any> get(key: AttributeKey<T>): T =
        getOrNull(key) ?: error("No instance for key $key")

    /**
     * The cast holds because put only stores a T under an AttributeKey<T>.
     */
    @Suppress("UNCHECKED_CAST")
    public final override fun <T : Any> getOrNull(key: AttributeKey<T>): T? = backingMap[key] as T?

    public final override fun keys(): List<AttributeKey<*>> = backingMap.keys.toList()
}
