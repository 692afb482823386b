/*
 * Folding step over a ThreadState: kind 1 stores each ThreadContextElement's update result in the
 * next slot, and kind 0 gives each element back the value from its slot.
 */
package app.schedule

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlin.jvm.internal.Lambda

class ThreadContextUpdater(val kind: Int) : Lambda<Any?>(2), (Any?, CoroutineContext.Element) -> Any? {

    companion object {
        val restorer = ThreadContextUpdater(0)
        val updater = ThreadContextUpdater(1)
    }

    override fun invoke(xs: Any?, e: CoroutineContext.Element): Any? {
        val state = xs as ThreadState
        // The index advances only on ThreadContextElements, so slots line up with elements when
        // both folds run over the same context.
        if (kind == 0) {
            if (e is ThreadContextElement<*>) {
                (e as ThreadContextElement<Any?>).restoreThreadContext(state.context, state.values[state.index++])
            }
        } else if (e is ThreadContextElement<*>) {
            val updated = (e as ThreadContextElement<Any?>).updateThreadContext(state.context)
            state.values[state.index++] = updated
        }
        return state
    }
}
