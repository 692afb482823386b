package app.schedule

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex

/**
 * Always releases the lock for the stored owner, whatever the throwable.
 */
class MutexUnlockAction(val continuation: CancellableContinuation<Unit>, token: Any?, val mutex: Mutex, val owner: Any?) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        mutex.unlock(owner)
    }
}
