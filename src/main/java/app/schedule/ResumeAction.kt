package app.schedule

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex

/**
 * Always releases the lock with the stored value, whatever the throwable.
 */
class ResumeAction(val scope: CancellableContinuation<Unit>, token: Any?, val continuation: Mutex, val value: Any?) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        continuation.unlock(value)
    }
}
