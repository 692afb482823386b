package app.schedule

abstract class AttributeStore : KeyValueStore {
    abstract val backingMap: MutableMap<StoreKey<*>, Any>

    public final override fun contains(key: StoreKey<*>): Boolean = key in backingMap

    /**
     * Overwrites any value already under the key.
     */
    public final override fun <T : Any> put(key: StoreKey<T>, value: T) {
        backingMap[key] = value
    }

    /**
     * A missing key throws IllegalStateException; use getOrNull to test instead.
     */
    public override fun <T : Any> get(key: StoreKey<T>): T =
        getOrNull(key) ?: error("No instance for key $key")

    /**
     * The cast holds because put only stores a T under a StoreKey<T>.
     */
    @Suppress("UNCHECKED_CAST")
    public final override fun <T : Any> getOrNull(key: StoreKey<T>): T? = backingMap[key] as T?

    public final override fun keys(): List<StoreKey<*>> = backingMap.keys.toList()
}
