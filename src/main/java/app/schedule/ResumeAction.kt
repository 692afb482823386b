package app.schedule

/**
 * Always releases the lock with the stored value, whatever the throwable.
 */
class ResumeAction(val scope: CancellableTask, token: LockImpl.Waiter, val continuation: LockImpl, val value: Any?) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        continuation.unlock(value)
    }
}
