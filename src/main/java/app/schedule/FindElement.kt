package app.schedule

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlin.jvm.internal.Lambda

object FindElement : Lambda<Any?>(2), (Any?, CoroutineContext.Element) -> Any? {

    override fun invoke(xs: Any?, e: CoroutineContext.Element): Any? {
        // Returns the first ThreadContextElement in fold order, or null if there is none.
        val found = xs as ThreadContextElement<*>?
        @Suppress("UNCHECKED_CAST")
        return found ?: if (e is ThreadContextElement<*>) e as ThreadContextElement<Any?> else null
    }
}
