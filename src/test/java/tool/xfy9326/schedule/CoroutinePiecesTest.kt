/*
 * Tests small coroutine and LiveData building blocks: a ring queue and its growth copy, an event
 * loop's unconfined task queue, a LiveData built on a coroutine block, rebuilding exceptions from
 * their constructors, and parcelling a batch result.
 */
package tool.xfy9326.schedule

import android.os.Looper
import android.os.Parcel
import app.schedule.BatchResult
import app.schedule.ConcurrentRingQueue
import app.schedule.CoroutineLiveDataImpl
import app.schedule.DispatchedTask
import app.schedule.EventLoop
import app.schedule.ThrowableReconstructor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    @Test
    fun queuesKeepOrder() {
        val ring = ConcurrentRingQueue<Int>(8, singleConsumer = true)
        var added = 0
        // addLast returns 0 while it accepts an element, so added ends as the number accepted
        // before the first non-zero result.
        while (ring.addLast(added) == 0) added++
        assertEquals(6, added)
        val copy = ring.allocateNextAndCopy()
        // The copy has twice the capacity and keeps the six elements in insertion order.
        assertEquals(16, copy.capacity)
        assertEquals((0 until 6).toList(), generateSequence { copy.removeFirstOrNull() }.toList())

        val ran = mutableListOf<Int>()
        val loop = object : EventLoop() {
            // Dispatch runs the block inline, so no extra thread is needed.
            override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        }
        repeat(40) { i -> loop.enqueueUnconfined(object : DispatchedTask<Unit>() { override fun run() { ran += i } }) }
        // Drains until processUnconfinedEvent reports nothing left, and the tasks must have run in
        // the order they were enqueued.
        while (loop.processUnconfinedEvent()) Unit
        assertEquals((0 until 40).toList(), ran)
    }

    @Test
    fun liveDataEmitsWhileObserved() {
        val liveData = CoroutineLiveDataImpl<Int>(EmptyCoroutineContext, 1000) { emit(7) }
        val seen = mutableListOf<Int>()
        liveData.observeForever { seen += it }
        // Idling the main looper lets the block start on activation and emit 7.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(7), seen)
    }

    @Test
    fun throwableReconstructorUsesEachConstructorKind() {
        val cause = IOException("boom")
        val type = IllegalStateException::class.java
        val constructors = listOf(
            type.getConstructor(String::class.java, Throwable::class.java),
            type.getConstructor(Throwable::class.java),
            type.getConstructor(String::class.java),
            type.getConstructor()
        )
        // The list index is passed as the kind, pairing 0 to 3 with the constructor shapes in the
        // order listed above.
        val rebuilt = constructors.mapIndexed { kind, constructor -> ThrowableReconstructor(kind, constructor)(cause)!! }
        assertTrue(rebuilt.all { it is IllegalStateException && it.cause === cause })
        // Throwable(cause) sets the message to cause.toString(), hence the second entry; the
        // no-argument constructor gives no message, yet the result must still carry the cause.
        assertEquals(listOf("boom", cause.toString(), "boom", null), rebuilt.map { it.message })
    }

    @Test
    fun batchResultSurvivesParcel() {
        val parcel = Parcel.obtain()
        BatchResult(true, 5, 2).writeToParcel(parcel, 0)
        // Rewinds before reading, since writing left the position at the end.
        parcel.setDataPosition(0)
        assertEquals(BatchResult(true, 5, 2), BatchResult.CREATOR.createFromParcel(parcel))
    }
}
