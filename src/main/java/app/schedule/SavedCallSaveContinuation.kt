/*
 * Continuation object that holds the state of a suspended save call: the call, two extra slots, a
 * label and the last result.
 */
package app.schedule

import kotlin.coroutines.Continuation

internal class SavedCallSaveContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var call: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set before save is re-entered with this same object.
        this.label =
            this.label or Int.MIN_VALUE
        return save(null, this)
    }
}
