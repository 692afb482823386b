package app.schedule

/**
 * A growable buffer of primitives that builds an array of the elements written so far.
 */
abstract class PrimitiveArrayBuffer<Array> {
    abstract val position: Int
    abstract fun ensureCapacity(capacity: Int = position + 1)
    abstract fun build(): Array
}
