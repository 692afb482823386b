/*
 * Suspendable whose receive never returns and instead rethrows the exception it is given.
 */
package app.schedule

class ThrowingSuspendable<T> : Suspendable<T> {
    override suspend fun receive(throwable: DataIOException): T {
        throw throwable
    }
}
