/*
 * Switches thread-local state on for every ThreadContextElement in a coroutine context and back
 * off again. The value updateThreadContext returns must be passed to restoreThreadContext for the
 * same context. The shape from CountElements picks the path: no elements gives ZERO, one element
 * is updated directly, and several go through a ThreadState that keeps each saved value.
 */
package app.schedule

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ThreadContextHelper {
    val ZERO = Symbol("ZERO")

    fun CoroutineContext.initialState(): Any = fold(0, CountElements)!!

    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        // A null countOrElement means the element shape must be computed from the context first.
        val state = countOrElement ?: context.initialState()
        return when (state) {
            is Int -> if (state == 0) ZERO else context.fold(ThreadState(context, state), ThreadContextUpdater.updater)
            else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }

    fun restoreThreadContext(context: CoroutineContext, state: Any?) {
        when (state) {
            ZERO -> return
            is ThreadState -> {
                // The update fold left the index at the end, so the restore fold starts again from
                // slot 0 and visits the elements in the same order.
                state.index = 0
                context.fold(state, ThreadContextUpdater.restorer)
            }
            else -> {
                val element = context.fold(null, FindElement) as ThreadContextElement<Any?>
                element.restoreThreadContext(context, state)
            }
        }
    }
}
