package app.schedule

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A continuation whose body is [invokeSuspend]; it gets the Result it was resumed with and its
 * outcome goes on to [completion] unless it suspended again.
 */
abstract class ContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
