package app.schedule

/**
 * A parent's handle on a child; the child reports its cancellation through it.
 */
interface ChildHandle {
    fun childCancelled(cause: Throwable): Boolean
}
