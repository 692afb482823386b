package app.schedule

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lock-free ring buffer queue. Once it is frozen, its elements are copied into a next queue of twice the capacity.
 */
class ConcurrentRingQueue<E: Any>(val capacity: Int, val singleConsumer: Boolean) {
    /**
     * Array slots are found with `and mask`, which equals modulo only because capacity is a power
     * of two.
     */
    private val mask = capacity - 1
    @Volatile
    private var _next: Any? = null
    @Volatile
    private var _state = 0L
    private var array = AtomicReferenceArray<Any?>(capacity)

    init {
        // Indices must fit the 30-bit head and tail fields, and capacity must be a power of two: 8
        // and 7 is 0, but 6 and 5 is 4.
        check(mask <= MAX_CAPACITY_MASK)
        check(capacity and mask == 0)
    }

    /**
     * Tries to add element and returns:
     * * `0` if it was successfully added,
     * * `1` if the queue is frozen or full,
     * * `2` if the queue is closed.
     */
    fun addLast(element: E): Int {
        while (true) {
            val state = _state
            // A frozen or closed queue takes no element; if both flags are set, closed is
            // reported.
            if (state and (FROZEN_MASK or CLOSED_MASK) != 0L) return if (state.isClosed()) ADD_CLOSED else ADD_FROZEN
            val mask = this.mask
            val head = state.head()
            val tail = state.tail()
            // Space is kept free beyond the tail. With capacity 8 and head 0, a tail of 6 already
            // counts as full, so at most capacity - 2 elements are held.
            if ((tail + 2) and mask == head and mask) return ADD_FROZEN
            if (!singleConsumer && // With several consumers the tail slot may not have been cleared yet
                array.get(tail and mask) != null
            ) {
                // Only large queues that are at most half full wait for the slot, all others report full
                if (capacity < MIN_ADD_SPIN_CAPACITY || (tail - head) and MAX_CAPACITY_MASK > capacity shr 1) return ADD_FROZEN
                continue
            }
            // Head and tail run modulo 2^30 so they fit their packed fields.
            val newTail = (tail + 1) and MAX_CAPACITY_MASK
            // The CAS reserves the slot before the element is written, so a consumer may briefly
            // see null there.
            if (stateUpdater.compareAndSet(this, state, state.withTail(newTail))) {
                array.set(tail and mask, element)
                // fill in the placeholders left for this element in queues copied in the meantime
                var cur = this
                // If the queue froze between the CAS and the write, a copy may hold a Placeholder
                // for this index. Follow the next queues and fill each one, stopping at a copy
                // that already holds the element.
                while (cur._state.isFrozen()) {
                    cur = cur.allocateNextAndCopy()
                    val slot = cur.array.get(tail and cur.mask)
                    if (slot is Placeholder && slot.index == tail) {
                        cur.array.set(tail and cur.mask, element)
                    } else break
                }
                return ADD_SUCCESS
            }
        }
    }

    /**
     * Closes this queue so that [addLast] reports it as closed.
     * Returns `false` if this queue was already frozen.
     */
    fun close(): Boolean {
        while (true) {
            val state = _state
            // Closing twice returns true; a frozen queue cannot be closed.
            if (state.isClosed()) return true
            if (state.isFrozen()) return false
            val update = state.withClosed()
            if (stateUpdater.compareAndSet(this, state, update)) return true
        }
    }

    fun removeFirstOrNull(): Any? {
        while (true) {
            val state = _state
            // REMOVE_FROZEN tells the caller to continue in the next queue.
            if (state.isFrozen()) return REMOVE_FROZEN // cannot remove
            val mask = this.mask
            val head = state.head()
            val tail = state.tail()
            if (tail and mask == head and mask) return null // empty
            val element = array.get(head and mask)
            if (element == null) {
                if (singleConsumer) return null // the element is not written yet
                continue // spin-wait for element to appear
            }
            // the element has not been written into this copy yet
            if (element is Placeholder) return null
            val newHead = (head + 1) and MAX_CAPACITY_MASK
            if (stateUpdater.compareAndSet(this, state, state.withHead(newHead))) {
                // Clearing the slot lets addLast with several consumers reuse it.
                array.set(head and mask, null)
                return element
            }
            if (!singleConsumer) continue
            // single consumer: the state was changed by a producer, so move the head on in the current queue
            var cur = this
            while (true) {
                val curState = cur._state
                val curHead = curState.head()
                if (curState.isFrozen()) {
                    cur = cur.allocateNextAndCopy()
                    continue
                }
                if (!stateUpdater.compareAndSet(cur, curState, curState.withHead(newHead))) continue
                cur.array.set(curHead and cur.mask, null)
                return element
            }
        }
    }

    /**
     * Wraparound is masked away: head 1073741820 and tail 4 give a size of 8.
     */
    val size: Int get() = _state.let { (it.tail() - it.head()) and MAX_CAPACITY_MASK }

    val isEmpty: Boolean get() = _state.let { it.head() == it.tail() }

    /**
     * Freezes this queue and returns the next queue of twice the capacity, copying the elements into it
     * if it does not exist yet.
     */
    @Suppress("UNCHECKED_CAST")
    fun allocateNextAndCopy(): ConcurrentRingQueue<E> {
        var state = _state
        // Retry until the frozen bit is set, by this thread or another.
        while (!state.isFrozen()) {
            val frozen = state.withFrozen()
            state = if (stateUpdater.compareAndSet(this, state, frozen)) frozen else _state
        }
        // Several threads may build a copy. Only the first one stored into _next survives, and
        // every caller returns that one.
        while (true) {
            val next = _next as ConcurrentRingQueue<E>?
            if (next != null) return next
            val curNext = ConcurrentRingQueue<E>(capacity * 2, singleConsumer)
            var moveFrom = state.head()
            val moveTill = state.tail()
            while (moveFrom and mask != moveTill and mask) {
                // a slot that is already empty gets a placeholder which the pending addLast fills in
                val element = array.get(moveFrom and mask) ?: Placeholder(moveFrom)
                curNext.array.set(moveFrom and curNext.mask, element)
                moveFrom += 1
            }
            // The copy keeps head, tail and the closed flag, but not the frozen bit.
            curNext._state = state.withoutFrozenBit()
            nextUpdater.compareAndSet(this, null, curNext)
        }
    }

    /**
     * Marks a slot that was still empty when the elements were copied into the next queue;
     * [addLast] replaces it with its element.
     */
    class Placeholder(@JvmField val index: Int)

    /**
     * State layout: head in bits 0-29, tail in bits 30-59, frozen bit 60, closed bit 61.
     */
    private fun Long.head(): Int = ((this and BUFFER_CAPACITY_MASK) shr HEAD_SHIFT).toInt()
    private fun Long.tail(): Int = ((this and TAIL_MASK) shr TAIL_SHIFT).toInt()
    private fun Long.isFrozen() = FROZEN_MASK and this != 0L
    private fun Long.isClosed() = CLOSED_MASK and this != 0L
    private fun Long.withFrozen() = this or FROZEN_MASK
    private fun Long.withClosed() = this or CLOSED_MASK
    private fun Long.withoutFrozenBit() = this and FROZEN_MASK.inv()
    private fun Long.withTail(newTail: Int) = (this and TAIL_MASK.inv()) or (newTail.toLong() shl TAIL_SHIFT)
    private fun Long.withHead(newHead: Int) = (this and BUFFER_CAPACITY_MASK.inv()) or (newHead.toLong() shl HEAD_SHIFT)

    companion object {
        @JvmField
        val REMOVE_FROZEN = Symbol("REMOVE_FROZEN")

        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentRingQueue::class.java, Any::class.java, "_next")

        private val stateUpdater = AtomicLongFieldUpdater.newUpdater(ConcurrentRingQueue::class.java, "_state")
    }
}

/**
 * Width in bits of the head and tail indices packed into the state
 */
const val BUFFER_CAPACITY_BITS = 30

const val MAX_CAPACITY_MASK = (1 shl BUFFER_CAPACITY_BITS) - 1

private const val BUFFER_CAPACITY = 1 shl BUFFER_CAPACITY_BITS

private const val BUFFER_CAPACITY_MASK = BUFFER_CAPACITY - 1L

/**
 * Bit offset of the head index in the state
 */
private const val HEAD_SHIFT = 0

/**
 * Bit offset of the tail index in the state
 */
private const val TAIL_SHIFT = 30

/**
 * Bit offset of the frozen flag; a frozen queue takes no more elements and hands over to its next queue
 */
private const val FROZEN_SHIFT = 60

private const val TAIL_MASK: Long = ((1L shl BUFFER_CAPACITY_BITS) - 1L) shl TAIL_SHIFT

private const val FROZEN_MASK = 1L shl FROZEN_SHIFT

// closed flag
private const val CLOSED_MASK = 1L shl 61

// below this capacity a taken tail slot is reported as full instead of waiting for it
private const val MIN_ADD_SPIN_CAPACITY = 1024

/**
 * Result codes of addLast.
 */
private const val ADD_SUCCESS = 0

private const val ADD_FROZEN = 1

private const val ADD_CLOSED = 2
