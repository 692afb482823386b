package app.schedule

/**
 * Ring buffer storage; the array size stays a power of two so indices wrap with a mask.
 */
class ArrayQueue<T : Any> {
    var array: Array<Any?> = arrayOfNulls(16)
    var head = 0
    var tail = 0
}
