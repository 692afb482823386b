/*
 * The contract for a closeable pool: obtain hands out an instance, recycle takes one back, and
 * release frees the pool.
 */
package app.schedule

import java.io.Closeable

internal interface ObjectPool<T : Any> : Closeable {
    fun obtain(): T

    fun recycle(instance: T)

    fun release()
}
