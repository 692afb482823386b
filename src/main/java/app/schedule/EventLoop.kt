/*
 * Base dispatcher that counts its users and keeps a ring-buffer queue of unconfined tasks. Those
 * tasks are run one per call by processUnconfinedEvent. Both counts share the single useCount
 * field, split by delta. A non-unconfined increment arms shutdownRequested, so shutdown fires once
 * decrements bring useCount back to zero or below.
 */
package app.schedule

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class EventLoop : CoroutineDispatcher() {
    /**
     * Unconfined uses are counted in the high 32 bits and other uses in the low bits.
     */
    private var useCount = 0L
    private var shutdownRequested = false
    private var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    open fun shutdown() {}

    /**
     * True once at least one unconfined use is counted, since one such use alone adds 1 shl 32.
     */
    val isUnconfinedLoopActive: Boolean
        get() = useCount >= delta(true)

    /**
     * Reading this runs one queued unconfined task as a side effect. It gives 0 when a task ran
     * and Long.MAX_VALUE when the queue was empty.
     */
    open val nextTime: Long
        get() = if (processUnconfinedEvent()) 0 else Long.MAX_VALUE

    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue ?: return false
        // Takes the head element of the ring buffer, if there is one.
        val head = queue.head
        var task: DispatchedTask<*>? = null
        // head equal to tail means the queue is empty. The slot is nulled before head is advanced
        // with the mask, which wraps only while array.size is a power of two; doubling keeps it
        // one.
        if (head != queue.tail) {
            val array = queue.array
            val element = array[head]
            array[head] = null
            queue.head = (head + 1) and (array.size - 1)
            task = element as DispatchedTask<*>
        }
        if (task != null) {
            task.run()
            return true
        }
        return false
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        // Only non-unconfined uses arm shutdown.
        if (!unconfined) shutdownRequested = true
    }

    fun enqueueUnconfined(task: DispatchedTask<*>) {
        val queue =
            unconfinedQueue ?: ArrayQueue<DispatchedTask<*>>().also { unconfinedQueue = it }
        // Appends at the tail and doubles the ring buffer once it is full.
        val array = queue.array
        val tail = queue.tail
        array[tail] = task
        queue.tail = (array.size - 1) and (tail + 1)
        val head = queue.head
        // Tail meeting head means the buffer is full. The elements from head to the end move to
        // the front of a doubled array, followed by those before head. For example, with size 8
        // and head 3, slots 3..7 become 0..4, slots 0..2 become 5..7, and tail becomes 8.
        if (queue.tail == head) {
            val size = array.size
            val grown = arrayOfNulls<Any>(size shl 1)
            array.copyInto(grown, startIndex = head)
            val current = queue.array
            val currentHead = queue.head
            current.copyInto(grown, destinationOffset = current.size - currentHead, endIndex = currentHead)
            queue.array = grown
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * Example: an unconfined use adds 4294967296 and any other use adds 1.
     */
    fun delta(unconfined: Boolean): Long = if (unconfined) 1L.shl(32) else 1L

    companion object {
        const val NONE = 0
    }
}
