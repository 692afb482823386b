/*
 * Folding step that yields 0 when there are no ThreadContextElements, the element itself when
 * there is exactly one, and their count when there are two or more.
 */
package app.schedule

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlin.jvm.internal.Lambda

object CountElements : Lambda<Any?>(2), (Any?, CoroutineContext.Element) -> Any? {

    override fun invoke(xs: Any?, e: CoroutineContext.Element): Any? {
        var obj = xs
        if (e is ThreadContextElement<*>) {
            val count = obj as? Int ?: 1
            obj = if (count == 0) e else count + 1
        }
        return obj
    }
}
