/*
 * A single shared handle whose dispose does nothing and whose childCancelled returns false for
 * every cause.
 */
package app.schedule

import kotlinx.coroutines.DisposableHandle

internal object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun dispose() {}
    override fun toString(): String = "NonDisposableHandle"
}
