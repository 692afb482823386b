/*
 * A typed map keyed by AttributeKey: each key's type parameter sets the type of the value stored
 * and returned under it.
 */
package app.schedule

import io.ktor.util.AttributeKey

interface KeyValueStore {
    operator fun contains(key: AttributeKey<*>): Boolean
    fun <T : Any> get(key: AttributeKey<T>): T
    fun <T : Any> getOrNull(key: AttributeKey<T>): T?
    fun <T : Any> put(key: AttributeKey<T>, value: T)
    fun <T : Any> getOrPut(key: AttributeKey<T>, defaultValue: () -> T): T
    fun <T : Any> remove(key: AttributeKey<T>): T?
    fun keys(): List<AttributeKey<*>>
}
