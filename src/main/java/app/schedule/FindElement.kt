/*
 * Folding step that returns the first ThreadContextElement met in a coroutine context and keeps it
 * once found, or null if there is none.
 */
package app.schedule

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlin.jvm.internal.Lambda

object FindElement : Lambda<Any?>(2), (Any?, CoroutineContext.Element) -> Any? {

    override fun invoke(result: Any?, element: CoroutineContext.Element): Any? {
        val found = result as ThreadContextElement<*>?
        return found ?: if (element is ThreadContextElement<*>) element else null
    }
}
