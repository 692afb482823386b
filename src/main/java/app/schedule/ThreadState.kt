package app.schedule

import kotlin.coroutines.CoroutineContext

/**
 * The values saved from each ThreadContextElement of [context], in fold order.
 */
class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    var index = 0
}
