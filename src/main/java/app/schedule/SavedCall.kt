package app.schedule

import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.save as saveCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

private val saveBlock: suspend HttpClientCall.() -> HttpClientCall = { saveCall() }

/**
 * Saves [call] through ktor with its state in a SavedCallSaveContinuation: label 0 starts the save,
 * a continuation resumed with the sign bit set on its label returns the saved call it was given.
 */
@Suppress("UNCHECKED_CAST")
internal fun save(call: HttpClientCall?, completion: Continuation<Any?>): Any? {
    val state = completion as? SavedCallSaveContinuation
    if (state == null || state.label and Int.MIN_VALUE == 0) {
        val continuation = SavedCallSaveContinuation(completion)
        continuation.call = call
        continuation.label = 1
        return saveBlock.startCoroutineUninterceptedOrReturn(call!!, continuation as Continuation<HttpClientCall>)
    }
    state.label -= Int.MIN_VALUE
    return (state.result as Result<Any?>).getOrThrow()
}
